/*
 * Fills the table once at class load, one guarded assignment per kind, giving indexes 1 to 7.
 */
package unnamed;

// Maps invoke kinds to switch indexes.
final class MethodSwitchMap {
    static final int[] ordinals;

    static {
        // Sized to all InvokeKind values; slots not set below stay 0, an index no listed kind
        // gets.
        ordinals = new int[InvokeKind.all().length];
        // A separate try per constant confines a NoSuchFieldError to that slot, which stays 0,
        // while the later ones are still set.
        try {
            ordinals[InvokeKind.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[InvokeKind.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[InvokeKind.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[InvokeKind.NEW_MUTABLE_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[InvokeKind.NEW_BUILDER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[InvokeKind.GET_DEFAULT_INSTANCE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[InvokeKind.GET_PARSER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}

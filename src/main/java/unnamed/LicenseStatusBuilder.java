/*
 * Builds LicenseStatusMessage, starting from the instance its default creates through
 * NEW_MUTABLE_INSTANCE.
 */
package unnamed;

public final class LicenseStatusBuilder extends LiteMessageBuilder<LicenseStatusMessage, LicenseStatusBuilder> implements LiteMessageView {
    LicenseStatusBuilder(BuilderMarker marker) {
        super(LicenseStatusMessage.DEFAULT_INSTANCE);
    }
}

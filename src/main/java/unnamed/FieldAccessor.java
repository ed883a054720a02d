package unnamed;

final class FieldAccessor extends ExtensionAccessor {

    // always ends with a NullPointerException
    @Override
    final ExtensionFieldSet getMutable(Object obj) {
        ExtensionFieldSet extensions = ((ExtendableLiteMessage) obj).extensions;
        throw null;
    }

    @Override
    final boolean isInstance(LiteMessageContract message) {
        return message instanceof ExtendableLiteMessage;
    }

    // always ends with a NullPointerException
    @Override
    final void clearField(Object obj) {
        ExtensionFieldSet extensions = ((ExtendableLiteMessage) obj).extensions;
        throw null;
    }
}

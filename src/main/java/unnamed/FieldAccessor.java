/*
 * Extension accessor for ExtendableLiteMessage. isInstance checks the message type; getMutable and
 * clearField read the message's extensions field and then throw.
 */
package unnamed;

final class FieldAccessor extends ExtensionAccessor {

    // always ends with a NullPointerException
    @Override
    final ExtensionFieldSet getMutable(Object message) {
        // A message of any other type fails this cast with ClassCastException before the throw
        // below.
        ExtensionFieldSet extensions = ((ExtendableLiteMessage) message).extensions;
        throw null;
    }

    @Override
    final boolean isInstance(LiteMessageContract message) {
        return message instanceof ExtendableLiteMessage;
    }

    // always ends with a NullPointerException
    @Override
    final void clearField(Object message) {
        ExtensionFieldSet extensions = ((ExtendableLiteMessage) message).extensions;
        throw null;
    }
}

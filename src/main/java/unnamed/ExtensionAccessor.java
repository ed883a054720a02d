package unnamed;

/**
 * Reaches the extension fields of a message.
 */
abstract class ExtensionAccessor {

    abstract ExtensionFieldSet getMutable(Object message);

    abstract boolean isInstance(LiteMessageContract message);

    abstract void clearField(Object message);
}

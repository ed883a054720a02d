package unnamed;

/**
 * The extension fields of an ExtendableLiteMessage.
 */
final class ExtensionFieldSet {
}

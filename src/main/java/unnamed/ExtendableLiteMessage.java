package unnamed;

/**
 * A message that carries extension fields.
 */
abstract class ExtendableLiteMessage<M extends ExtendableLiteMessage<M, B>, B extends LiteMessageBuilder<M, B>>
        extends LiteMessage<M, B> {
    ExtensionFieldSet extensions;
}

package unnamed;

public final class MessageBuilder extends LiteMessageBuilder<MessageData, MessageBuilder>
  implements LiteMessageView {

  MessageBuilder(BuilderMarker marker) {
    super(MessageData.DEFAULT_INSTANCE);
  }
}

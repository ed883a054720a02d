package unnamed;

public final class MessageBuilder extends LiteMessageBuilder<MessageData, MessageBuilder>
  implements LiteMessageView {

  MessageBuilder(BuilderMarker params) {
    super(MessageData.DEFAULT_INSTANCE);
  }
}

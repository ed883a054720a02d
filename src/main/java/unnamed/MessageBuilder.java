package unnamed;

public final class MessageBuilder extends BuilderBase<MessageData, MessageBuilder>
  implements MessageContract {

  MessageBuilder(BuilderParams params) {
    super(MessageData.DEFAULT_INSTANCE);
  }
}

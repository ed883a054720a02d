/*
 * Builder for MessageData that starts from its shared default instance.
 */
package unnamed;

public final class MessageDataBuilder extends LiteMessageBuilder<MessageData, MessageDataBuilder>
  implements LiteMessageView {

  MessageDataBuilder(BuilderMarker marker) {
    super(MessageData.DEFAULT_INSTANCE);
  }
}

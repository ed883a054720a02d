package unnamed;

public final class ProtoMessageBuilder extends LiteMessageBuilder<ProtoMessage, ProtoMessageBuilder> implements LiteMessageView {
    ProtoMessageBuilder(BuilderMarker marker) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}

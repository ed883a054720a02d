package unnamed;

public final class ProtoMessage2Builder extends LiteMessageBuilder<ProtoMessage2, ProtoMessage2Builder> implements LiteMessageView {
    ProtoMessage2Builder(BuilderMarker marker) {
        super(ProtoMessage2.DEFAULT_INSTANCE);
    }
}

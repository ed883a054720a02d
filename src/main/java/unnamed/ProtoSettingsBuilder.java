/*
 * Builds ProtoSettingsMessage instances, each builder starting from that message's default
 * instance.
 */
package unnamed;

public final class ProtoSettingsBuilder extends LiteMessageBuilder<ProtoSettingsMessage, ProtoSettingsBuilder> implements LiteMessageView {
    ProtoSettingsBuilder(BuilderMarker marker) {
        super(ProtoSettingsMessage.DEFAULT_INSTANCE);
    }
}

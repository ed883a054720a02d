/*
 * Builds PlaceListProto messages, each builder starting from PlaceListProto.DEFAULT_INSTANCE.
 */
package unnamed;

public final class PlaceListBuilder extends LiteMessageBuilder<PlaceListProto, PlaceListBuilder> implements LiteMessageView {
    PlaceListBuilder(BuilderMarker marker) {
        super(PlaceListProto.DEFAULT_INSTANCE);
    }
}

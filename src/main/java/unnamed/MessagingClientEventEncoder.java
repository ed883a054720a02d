/*
 * Encodes a MessagingClientEvent by writing its extension into the encoding context under one
 * named field, through the single shared INSTANCE.
 */
package unnamed;

import java.io.IOException;

final class MessagingClientEventEncoder implements ObjectEncoder<MessagingClientEvent> {
   
	static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();

    private static final FieldDescriptor DESCRIPTOR = FieldDescriptor.of(
            "messagingClientEventExtension");

    private MessagingClientEventEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        MessagingClientEvent event = (MessagingClientEvent) value;
        // Both casts throw ClassCastException when handed other types.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.add(DESCRIPTOR, event.getExtension());
    }
    
}

package unnamed;

import java.io.IOException;

/**
 * Encodes a value of type T into an ObjectEncoderContext.
 */
interface ObjectEncoder<T> {
    void encode(Object value, Object context) throws IOException;
}

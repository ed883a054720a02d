package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the fields that an ObjectEncoder writes, by name, in the order they are written.
 */
final class ObjectEncoderContext {
    final Map<String, Object> fields = new LinkedHashMap<>();

    void add(FieldDescriptor descriptor, Object value) {
        fields.put(descriptor.name, value);
    }
}

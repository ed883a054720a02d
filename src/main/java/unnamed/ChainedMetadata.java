/*
 * Metadata that layers its own values over those of a parent.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChainedMetadata extends MetadataBase {
    private final MetadataBase parent;

    public ChainedMetadata(MetadataBase parent) {
        this.parent = parent;
    }

    @Override
    public Map<String, String> getValues() {
        // The parent is re-read on every call, so later parent changes show through, and own
        // entries win on duplicate keys; callers get a read-only copy.
        Map<String, String> result = new HashMap<String, String>(parent.getValues());
        result.putAll(values);
        return Collections.unmodifiableMap(result);
    }
}

/*
 * Holds named string values that subclasses fill through the protected map; callers only get a
 * read-only view.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Named string values.
 */
public class MetadataBase {
  protected final Map<String, String> values = new HashMap<String, String>();

  public Map<String, String> getValues() {
    return Collections.unmodifiableMap(values);
  }
}

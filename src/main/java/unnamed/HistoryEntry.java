package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of an UndoHistory: a key, a version and its data.
 */
public class HistoryEntry implements Cloneable {
  private final String key;
  private final long version;
  private final Map<String, Object> data;

  public HistoryEntry(String key, long version, Map<String, Object> data) {
    this.key = key;
    this.version = version;
    this.data = data;
  }

  @Override
  public HistoryEntry clone() {
    return new HistoryEntry(key, version, data == null ? null : new HashMap<String, Object>(data));
  }
}

/*
 * Key-value configuration backed by a java.util.Properties file from the context's file store. The
 * file is read once in the constructor, every setValue rewrites the whole file, and typed getters
 * convert the stored strings. Non-String values are stored as JSON, so getObject and getBoolean
 * parse JSON while getInteger and getLong parse plain decimal text.
 */
package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class PropertiesConfig implements Config {

  private final Logger log = LoggerFactory.getLogger(PropertiesConfig.class);

  private final ServiceContext context;
  private final Properties properties;

  public PropertiesConfig(ServiceContext context) {
    this.context = context;
    this.properties = new Properties();
    // Loading here means every getter sees the file's contents from the first call.
    loadProperties();
  }

  /**
   * A missing file leaves the properties empty; a read error is logged and keeps whatever was
   * loaded before it.
   */
  private void loadProperties() {
    File file = context.getFileStore().getFile();
    if (file.exists()) {
      log.debug("loadProperties('{}')", file);
      FileReader reader = null;
      try {
        reader = new FileReader(file);
        properties.load(reader);
      } catch (IOException e) {
        log.warn("fail to load properties: {}", e, e.getMessage());
      } finally {
        IoUtils.closeQuietly(reader);
      }
    } else {
      log.debug("skip load, file does not exist '{}'", file);
    }
  }

  /**
   * Overwrites the file with every current key; a write error is only logged, so the in-memory
   * value stays set even if saving failed.
   */
  private void saveProperties() {
    File file = context.getFileStore().getFile();
    Logger.Timer timer = log.startTimer("saveProperties()");
    FileWriter writer = null;
    try {
      writer = new FileWriter(file);
      properties.store(writer, "");
      timer.stop("done");
    } catch (IOException e) {
      log.warn("fail to save properties: {}", e, e.getMessage());
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          log.warn("fail to close property writer: {}", e, e.getMessage());
        }
      }
    }
  }

  @Override
  public Integer getInteger(String key) {
    String value = getString(key);
    // Non-numeric text throws NumberFormatException; a missing key gives null.
    return value == null ? null : new Integer(getString(key));
  }

  @Override
  public <T> T getObject(String key, Class<T> clazz) {
    String json = getString(key);
    return json == null ? null : JsonMapper.parse(json, clazz);
  }

  @Override
  public void setValue(String key, Object value) {
    getString(key);
    // A null value deletes the key rather than storing anything.
    if (value == null) {
      properties.remove(key);
    } else {
      // Strings are stored raw, so reading one back with getObject parses that raw text as JSON.
      if (!(value instanceof String)) {
        value = JsonMapper.toJson(value);
      }
      properties.setProperty(key, value.toString());
    }
    saveProperties();
  }

  @Override
  public Boolean getBoolean(String key) {
    String json = getString(key);
    // Expects the JSON literals true or false as written by setValue for a Boolean.
    return json == null ? null : JsonMapper.parse(json, Boolean.class);
  }

  @Override
  public Long getLong(String key) {
    String value = getString(key);
    return value == null ? null : new Long(getString(key));
  }

  @Override
  public String getString(String key) {
    return properties.getProperty(key);
  }
}

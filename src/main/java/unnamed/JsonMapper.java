package unnamed;

import com.google.gson.Gson;

/**
 * Turns objects into JSON and back, over Gson.
 */
public final class JsonMapper {

  private static final Gson GSON = new Gson();

  private JsonMapper() {
  }

  public static String toJson(Object value) {
    return GSON.toJson(value);
  }

  public static <T> T parse(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }
}

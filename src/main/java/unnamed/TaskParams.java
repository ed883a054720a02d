package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes that a request was given with ApiRequest.setAttribute, by name.
 */
public class TaskParams {

    private final Map<String, Object> attributes = new HashMap<>();

    void put(String name, Object value) {
        attributes.put(name, value);
    }
}

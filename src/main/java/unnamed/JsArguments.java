package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The scope of an evaluation: the values and functions under their names.
 */
public final class JsArguments {

    private final Map<String, Candidate> values = new HashMap<>();

    public boolean contains(String name) {
        return values.containsKey(name);
    }

    public Candidate get(String name) {
        return values.get(name);
    }

    public void put(String name, Candidate value) {
        values.put(name, value);
    }

    /** A new scope with the same names; a change to either leaves the other as it was. */
    public JsArguments copy() {
        JsArguments copy = new JsArguments();
        copy.values.putAll(values);
        return copy;
    }

    /** The value of an argument in this scope; arguments arrive as values, each its own value. */
    public Candidate resolve(Candidate argument) {
        return argument;
    }
}

package unnamed;

/**
 * A value with named properties; iterating it gives its property names.
 */
public interface JsObjectLike extends Iterable<Candidate> {

    void put(String key, Candidate value);

    boolean containsKey(String key);

    Candidate get(String key);
}

package unnamed;

/**
 * An object handed to the measurement service.
 */
public final class ObjectWrapper {
    private final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    public Object unwrap() {
        return object;
    }
}

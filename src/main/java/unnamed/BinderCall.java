package unnamed;

/**
 * A call that BinderCallHelper makes, and makes again with the caller's identity cleared.
 */
public interface BinderCall<V> {
    V call();
}

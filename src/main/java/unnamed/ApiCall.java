package unnamed;

/**
 * A call to the server, as an {@link ApiException} names the call that failed.
 */
public interface ApiCall {
}

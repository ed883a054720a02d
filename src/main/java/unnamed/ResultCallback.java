package unnamed;

/**
 * Receives the maximum number of user properties, or null when there is no answer.
 */
public interface ResultCallback {
    void onResult(Integer result);
}

package unnamed;

/**
 * Callback told which API request failed and with what throwable.
 */
public interface ErrorListener {
    void onError(final ApiRequest request, final Throwable exception);
}

package unnamed;

/**
 * Receives the current screen's name, or null when there is no answer.
 */
public interface ScreenNameReceiver {
    void onResult(String screenName);
}

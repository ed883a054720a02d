package unnamed;

import android.os.Bundle;

/**
 * The measurement service, as the measurement tasks call it. Times are elapsed realtime, except
 * an event's timestamp, which is wall-clock time.
 */
public interface LifecycleListener {
    void onActivityCreated(ObjectWrapper activity, Bundle savedState, long elapsedRealtime);

    void onActivityStarted(ObjectWrapper activity, long elapsedRealtime);

    void onActivityPaused(ObjectWrapper activity, long elapsedRealtime);

    void beginAdUnitExposure(String adUnitId, long elapsedRealtime);

    void logEvent(String name, String origin, Bundle params, boolean internal, boolean realtime, long timestamp);

    void getCurrentScreenName(ScreenNameReceiver receiver);

    void getMaxUserProperties(String packageName, ResultCallback callback);
}

package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * Hands the application's measurement tasks to the measurement service. It registers a TaskOwner
 * for the activities' lifecycle, gives the tasks their clock and runs them on its executor. A
 * helper without a service is stopped: its tasks are skipped.
 */
public final class ActivityHelper {

    private static final String TAG = "ActivityHelper";

    final Clock clock = new Clock();
    final Executor executor = new Handler(Looper.getMainLooper())::post;
    @Nullable
    private final LifecycleListener service;
    private volatile boolean stopped;

    public ActivityHelper(Application application, @Nullable LifecycleListener service) {
        this.service = service;
        this.stopped = service == null;
        application.registerActivityLifecycleCallbacks(new TaskOwner(this));
    }

    static LifecycleListener getListener(ActivityHelper helper) {
        return helper.service;
    }

    static boolean isStopped(ActivityHelper helper) {
        return helper.stopped;
    }

    static void reportError(ActivityHelper helper, Exception error, boolean stop, boolean notify) {
        if (stop) {
            helper.stopped = true;
        }
        if (notify) {
            Log.w(TAG, "Measurement task failed", error);
        }
    }

    public void beginAdUnitExposure(String adUnitId) {
        executor.execute(new AdExposureTask(this, adUnitId));
    }

    public void logEvent(@Nullable Long timestamp, String name, String origin, Bundle params, boolean internal, boolean realtime) {
        executor.execute(new EventLogTask(this, timestamp, name, origin, params, internal, realtime));
    }

    public void getCurrentScreenName(ScreenNameReceiver receiver) {
        executor.execute(new ScreenNameCallback(this, receiver));
    }

    public void getMaxUserProperties(String packageName, ResultCallback callback) {
        executor.execute(new MaxUserPropertiesTask(this, packageName, callback));
    }

    /**
     * The times the tasks take when they are created.
     */
    static final class Clock {
        long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    }
}

/*
 * Timed task that, when run, hands one named event to the helper's LifecycleListener. It passes
 * along the event's origin, params and the internal and realtime flags, plus a timestamp.
 */
package unnamed;

import android.os.Bundle;

/**
 * Task that adds event log message to the log
 */
final class EventLogTask extends TimedTask {

    final ActivityHelper helper;
    final Long timestamp;
    final String eventName;
    final String origin;
    final Bundle params;
    final boolean internal;
    final boolean realtime;

    EventLogTask(ActivityHelper helper, Long timeStamp, String name, String origin, Bundle params, boolean internal, boolean realtime) {
        super(helper, true);
        this.helper = helper;
        this.timestamp = timeStamp;
        this.eventName = name;
        this.origin = origin;
        this.params = params;
        this.internal = internal;
        this.realtime = realtime;
    }

    @Override
    final void execute() {
        // A null timestamp falls back to the startTime that TimedTask holds.
        long time = timestamp != null ? timestamp.longValue() : this.startTime;
        LifecycleListener listener = ActivityHelper.getListener(helper);
        // A missing listener stops the task here with NullPointerException, before anything is
        // logged.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(listener);
        listener.logEvent(eventName, origin, params, internal, realtime, time);
    }
}

/*
 * A timed task that reports its activity as started to the lifecycle listener held by the owner's
 * helper, passing the task's start time.
 */
package unnamed;

import android.app.Activity;

final class ActivityStartTask extends TimedTask {
    final Activity activity;
    final TaskOwner owner;

    ActivityStartTask(TaskOwner owner, Activity activity) {
        super(owner.helper, true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void execute() {
        LifecycleListener callbacks = ActivityHelper.getListener(owner.helper);
        // Fails fast with an exception when the helper has no listener.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(callbacks);
        callbacks.onActivityStarted(ObjectWrapper.wrap(activity), this.startElapsed);
    }
}

/*
 * Moves activity lifecycle work onto the helper's executor. Each of the three handled callbacks
 * wraps the activity in a task, together with this owner (and the saved state, on creation), and
 * queues it. The other four callbacks do nothing, so resume, stop, state saving and destruction
 * start no work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity lifecycle callbacks that an ActivityHelper registers: an activity's creation, start
 * and pause each become a task on the helper's executor.
 */
final class TaskOwner implements Application.ActivityLifecycleCallbacks {
    final ActivityHelper helper;

    TaskOwner(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The bundle is passed on as given, so it is null when the activity is created fresh.
        helper.executor.execute(new ActivityCreatedTask(this, savedInstanceState, activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        helper.executor.execute(new ActivityStartTask(this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        helper.executor.execute(new ActivityPausedTask(this, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package unnamed;

import android.app.Activity;

/**
 * Timed task that finds the lifecycle listener for the owner's key and reports the activity pause
 * with the task's startElapsed time.
 */
final class ActivityPauseDispatcher extends TimedTask {
	final TaskOwner owner;
	final Activity activity;
	
	ActivityPauseDispatcher(TaskOwner taskOwner, Activity activity) {
		super(taskOwner.key, true);
		this.owner = taskOwner;
		this.activity = activity;
	}

	@Override
	final void execute() {
		LifecycleListener listener = ActivityHelper.findListener(this.owner.key);
		com.google.android.gms.common.internal.p.a(listener);
		listener.onActivityPaused(ObjectWrapper.wrap(activity), startElapsed);
	}
}

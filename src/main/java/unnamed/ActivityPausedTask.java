package unnamed;

import android.app.Activity;

/**
 * Timed task that finds the lifecycle listener of the owner's helper and reports the activity pause
 * with the task's startElapsed time.
 */
final class ActivityPausedTask extends TimedTask {
	final TaskOwner owner;
	final Activity activity;
	
	ActivityPausedTask(TaskOwner taskOwner, Activity activity) {
		super(taskOwner.helper, true);
		this.owner = taskOwner;
		this.activity = activity;
	}

	@Override
	final void execute() {
		LifecycleListener listener = ActivityHelper.getListener(this.owner.helper);
		com.google.android.gms.common.internal.Preconditions.checkNotNull(listener);
		listener.onActivityPaused(ObjectWrapper.wrap(activity), startElapsed);
	}
}

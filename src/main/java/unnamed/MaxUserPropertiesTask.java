/*
 * Timed task that, when run, asks the owner's lifecycle listener for the max user properties of
 * one package and reports through the callback; if the task is skipped, the callback receives
 * null.
 */
package unnamed;

final class MaxUserPropertiesTask extends TimedTask {
	final ActivityHelper owner;
	final String packageName;
	final ResultCallback callback;

	MaxUserPropertiesTask(ActivityHelper owner, String packageName, ResultCallback callback) {
		super(owner, true);
		this.owner = owner;
		this.packageName = packageName;
		this.callback = callback;
	}

	@Override
	final void execute() {
		LifecycleListener lifecycleListener = ActivityHelper.getListener(owner);
		// Throws a NullPointerException here if the owner has no listener, before any request is
		// made.
		com.google.android.gms.common.internal.Preconditions.checkNotNull(lifecycleListener);
		lifecycleListener.getMaxUserProperties(packageName, callback);
	}

	@Override
	protected final void onSkipped() {
		// The caller still gets exactly one reply, with null meaning no value.
		callback.onResult(null);
	}
}

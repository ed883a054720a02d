package unnamed;

final class MaxUserPropertiesTask extends TimedTask {
	final ActivityHelper owner4;
	final String packageName;
	final ResultCallback callback;

	MaxUserPropertiesTask(ActivityHelper owner, String packageName, ResultCallback callback) {
		super(owner, true);
		this.owner4 = owner;
		this.packageName = packageName;
		this.callback = callback;
	}

	@Override
	final void execute() {
		LifecycleListener lifecycleListener = ActivityHelper.getListener(owner4);
		com.google.android.gms.common.internal.Preconditions.checkNotNull(lifecycleListener);
		lifecycleListener.getMaxUserProperties(packageName, callback);
	}

	@Override
	protected final void onSkipped() {
		callback.onResult(null);
	}
}

/*
 * When run, takes the owner's lifecycle listener and reports that exposure of adUnitId began at
 * startElapsed, a time inherited from TimedTask.
 */
package unnamed;

final class AdExposureTask extends TimedTask {
	final ActivityHelper owner;
	final String adUnitId;

	AdExposureTask(ActivityHelper activityHelper, String adUnitId) {
		super(activityHelper, true);
		this.owner = activityHelper;
		this.adUnitId = adUnitId;
	}

	@Override
    final void execute() {
        LifecycleListener lifecycleListener = ActivityHelper.getListener(this.owner);
        // Throws if the owner has no listener, so the report below never goes to null.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(lifecycleListener);
        lifecycleListener.beginAdUnitExposure(adUnitId, startElapsed);
    }
}

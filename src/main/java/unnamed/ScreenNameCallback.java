/*
 * Timed task that asks the owner's lifecycle listener for the current screen name for a receiver;
 * a skipped task gives the receiver null.
 */
package unnamed;

final class ScreenNameCallback extends TimedTask {
  final ScreenNameReceiver callback;
  final ActivityHelper owner;

  ScreenNameCallback(ActivityHelper owner, ScreenNameReceiver callback) {
    super(owner, true);
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  final void execute() {
    LifecycleListener lifecycleListener = ActivityHelper.getListener(owner);
    // Throws NullPointerException when the owner has no listener.
    com.google.android.gms.common.internal.Preconditions.checkNotNull(lifecycleListener);
    lifecycleListener.getCurrentScreenName(callback);
  }

  @Override
  protected final void onSkipped() {
    callback.onResult(null);
  }
}

/*
 * Reports an activity's creation to the listener of the owner's helper, passing the wrapped
 * activity, a pared-down copy of its saved state and the task's startElapsed time.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Service event callback for onActivityCreated events.
 */
final class ActivityCreatedTask extends TimedTask {
    final TaskOwner owner;
    final Bundle savedState;
    final Activity activity;

    ActivityCreatedTask(TaskOwner taskOwner, Bundle savedState, Activity activity) {
        super(taskOwner.helper, true);
        this.owner = taskOwner;
        this.savedState = savedState;
        this.activity = activity;
    }

    @Override
    final void execute() {
        // Stays null without saved state, so a fresh creation differs from a restored one.
        Bundle bundle = null;
        if (savedState != null) {
            Bundle screenState = new Bundle();
            if (savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = savedState.get("com.google.app_measurement.screen_service");
                // Only a Bundle under this key is copied; a restore without one yields an empty
                // Bundle.
                if (screenService instanceof Bundle) {
                    screenState.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                }
            }
            bundle = screenState;
        }
        LifecycleListener lifecycleListener = ActivityHelper.getListener(this.owner.helper);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(lifecycleListener);
        lifecycleListener.onActivityCreated(ObjectWrapper.wrap(this.activity), bundle, this.startElapsed);
    }
}

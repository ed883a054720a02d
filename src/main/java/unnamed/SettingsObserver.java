/*
 * Content observer that sets the shared SettingsCache.changed flag to true on every change
 * notification, whatever its origin.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
    SettingsObserver(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        SettingsCache.changed.set(true);
    }
}

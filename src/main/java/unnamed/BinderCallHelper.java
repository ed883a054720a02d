/*
 * Runs a call as the current caller, and only on SecurityException retries once with the calling
 * identity cleared, restoring it afterwards even if the retry fails.
 */
package unnamed;

import android.os.Binder;

public final class BinderCallHelper {
    

    public static <V> V callWithIdentity(BinderCall<V> callback) {
        try {
            return callback.call();
        } catch (SecurityException e) {
            // Retry below with the caller's identity cleared.
        }

        long identity = Binder.clearCallingIdentity();
        try {
            return callback.call();
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }
    

}

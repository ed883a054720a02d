package unnamed;

import android.os.IBinder;

/**
 * Client side of IInAppBillingService for a binder in another process.
 */
final class InAppBillingProxy extends ParcelProxy implements IInAppBillingService {

    InAppBillingProxy(IBinder remote) {
        super(remote, "com.android.vending.billing.IInAppBillingService");
    }
}

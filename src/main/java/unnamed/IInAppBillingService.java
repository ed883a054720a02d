package unnamed;

import android.os.IInterface;

/**
 * Binder interface of the store's in-app billing service.
 */
public interface IInAppBillingService extends IInterface {
}

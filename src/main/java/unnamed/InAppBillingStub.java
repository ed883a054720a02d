package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder entry point for IInAppBillingService that returns either the local object or a proxy.
 */
public abstract class InAppBillingStub extends BinderStub implements IInAppBillingService {

	public InAppBillingStub() {
		super("com.android.vending.billing.IInAppBillingService");
	}

	/**
	 * Convert a binder instance into the requested interface.
	 * 
	 * @param binder - The binder to convert into a service
	 * @return IInAppBillingService - The implementation of the service
	 */
	public static IInAppBillingService asInterface(IBinder binder) {
		// A null binder yields null rather than a proxy.
		if (binder == null) {
			return null;
		}

		// Is the binder local already?
		IInterface iface = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");

		// If we can just cast - this is an instance of the interface
		if (iface instanceof IInAppBillingService) {
			return (IInAppBillingService) iface;
		}

		// We do not have the client in this process just return an object that
		// will handle that
		return new InAppBillingProxy(binder);
	}
}

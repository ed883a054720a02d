package unnamed;

import de.welralia.lookup.App;

/**
 * Unregisters the products listener when the request finishes, whether or not products arrived.
 */
class ListenerRemover extends Callback {

    final ReceiptCallbacks.Listener listener;

    ListenerRemover(BillingManager billingManager, ReceiptCallbacks.Listener shopProductsListener) {
        listener = shopProductsListener;
    }

    @Override
    public void onFinished() {
        App.getShopService().removeListener(listener);
    }
}

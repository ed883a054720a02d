/*
 * Detaches the stored receipt listener from the shop service when onFinished runs.
 */
package unnamed;

import de.welralia.lookup.App;

class ListenerRemover extends ReadRights {

    final ReceiptService.Listener listener;

    ListenerRemover(BillingManager billingManager, ReceiptService.Listener shopProductsListener) {
        listener = shopProductsListener;
    }

    @Override
    public void onFinished() {
        App.getShopService().removeListener(listener);
    }
}

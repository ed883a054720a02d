/*
 * Relays the print shop's server outcomes, by document id, to every registered ShopEventSource
 * listener. A price goes to onPriceChanged, an order link to onPriceMessage, a print shop message
 * to onMessage and a failed order to onError; PrintOrderRequest calls the last three.
 */
package unnamed;

import unnamed.ShopEventSource.Listener;

/**
 * Tells the print shop's listeners of the prices and print shop messages that the server gives,
 * by document.
 */
public class PriceNotifier extends ListenerList<ShopEventSource.Listener> {

    @Override
    protected Listener[] newArray(int size) {
        return new Listener[size];
    }

    public void notifyPrice(long documentId, double price, String currency, String taxes) {
        for (Listener listener : getListeners()) {
            listener.onPriceChanged(documentId, price, currency, taxes);
        }
    }

    /**
     * An order answered without a link arrives here, so listeners hear it as onMessage with the
     * server's message and text.
     */
    public void notifyPriceError(long documentId, String message, String text) {
        for (Listener listener : getListeners()) {
            listener.onMessage(documentId, message, text);
        }
    }

    public void notifyOrder(long documentId, String url) {
        for (Listener listener : getListeners()) {
            listener.onPriceMessage(documentId, url);
        }
    }

    public void notifyOrderError(long documentId, ApiException error) {
        for (Listener listener : getListeners()) {
            listener.onError(documentId, error);
        }
    }
}

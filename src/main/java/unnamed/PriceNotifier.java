package unnamed;

/**
 * Tells the print shop's listeners of the prices and print shop messages that the server gives.
 */
public class PriceNotifier extends ListenerList<ShopEventSource.Listener> implements ShopEventSource {

    @Override
    protected Listener[] newArray(int size) {
        return new Listener[size];
    }

    public void notifyPrice(long documentId, double price, String currency, String taxes) {
        for (Listener listener : getListeners()) {
            listener.onPriceChanged(documentId, price, currency, taxes);
        }
    }

    public void notifyPriceError(long documentId, String message, String text) {
        for (Listener listener : getListeners()) {
            listener.onMessage(documentId, message, text);
        }
    }
}

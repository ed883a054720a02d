package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the print shop's listeners of the prices and print shop messages that the server gives.
 */
public class PriceNotifier implements ShopEventSource {

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyPrice(long documentId, double price, String currency, String taxes) {
        for (Listener listener : listeners) {
            listener.onPriceChanged(documentId, price, currency, taxes);
        }
    }

    public void notifyPriceError(long documentId, String message, String text) {
        for (Listener listener : listeners) {
            listener.onMessage(documentId, message, text);
        }
    }
}

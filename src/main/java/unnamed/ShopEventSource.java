package unnamed;

/**
 * Where the print shop's events come from.
 */
public interface ShopEventSource {

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {

        void onPriceChanged(long versionId, double price, String currency, String message);

        void onMessage(long versionId, String title, String message);
    }
}

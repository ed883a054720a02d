package unnamed;

/**
 * The print shop: a version's print price and its order, and the events that the server's answers
 * give, told by version.
 */
public interface ShopEventSource {

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /**
     * Asks the server for the version's print price; the rights are told when the call has ended.
     */
    void requestPrice(long versionId, ReadRights rights);

    /**
     * Orders the version in print: the answer is a link to open or a message.
     */
    void requestOrder(long versionId, ReadRights rights);

    interface Listener {

        void onPriceChanged(long versionId, double price, String currency, String message);

        /**
         * The order's link, to be opened in a browser.
         */
        void onPriceMessage(long versionId, String url);

        void onMessage(long versionId, String title, String message);

        void onError(long versionId, ApiException exception);
    }
}

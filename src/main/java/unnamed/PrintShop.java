/*
 * Lets callers price and order by library version while the server works by document. requestPrice
 * and requestOrder look up the version's document, record in versionIds which version asked, and
 * register a request with the registry. The listener that the constructor adds to the shared price
 * notifier receives each document's outcome and passes it to this shop's own listeners under the
 * recorded version id. The map ties the two halves together.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The print shop of the library's versions. The server prices and takes orders by document, so the
 * shop asks for the version's document and tells its listeners what the price notifier hears of
 * that document as the version that asked.
 */
public class PrintShop extends ListenerList<ShopEventSource.Listener> implements ShopEventSource {

    private final ServiceContext context;
    private final Library library;
    /**
     * Keyed by document id; if a later version of the same document asks, its id replaces the
     * earlier one, and answers go out under the later version.
     */
    private final Map<Long, Long> versionIds = new ConcurrentHashMap<>();

    public PrintShop(ServiceContext context, Library library) {
        this.context = context;
        this.library = library;
        context.getPriceNotifier().addListener(new Listener() {
            @Override
            public void onPriceChanged(long documentId, double price, String currency, String taxes) {
                for (Listener listener : getListeners()) {
                    // The Long from versionIds is unboxed to the listener's long parameter, so the
                    // document must have an entry; getDocumentId puts one before any request is
                    // registered.
                    listener.onPriceChanged(versionIds.get(documentId), price, currency, taxes);
                }
            }

            @Override
            public void onPriceMessage(long documentId, String url) {
                for (Listener listener : getListeners()) {
                    listener.onPriceMessage(versionIds.get(documentId), url);
                }
            }

            @Override
            public void onMessage(long documentId, String title, String message) {
                for (Listener listener : getListeners()) {
                    listener.onMessage(versionIds.get(documentId), title, message);
                }
            }

            @Override
            public void onError(long documentId, ApiException exception) {
                for (Listener listener : getListeners()) {
                    listener.onError(versionIds.get(documentId), exception);
                }
            }
        });
    }

    @Override
    protected Listener[] newArray(int size) {
        return new Listener[size];
    }

    @Override
    public void requestPrice(long versionId, ReadRights rights) {
        context.getRegistry().register(new PrintPriceRequest(context, getDocumentId(versionId)), rights);
    }

    @Override
    public void requestOrder(long versionId, ReadRights rights) {
        context.getRegistry().register(new PrintOrderRequest(context, getDocumentId(versionId)), rights);
    }

    private long getDocumentId(long versionId) {
        long documentId = library.getVersion(versionId).getDocumentId();
        // Put before the request is built and registered, so the mapping is already there when the
        // notifier reports back.
        versionIds.put(documentId, versionId);
        return documentId;
    }
}

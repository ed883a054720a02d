package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where errors go that no request handles itself: it logs each one, and hands the failures of
 * requests on to every ErrorListener added.
 */
public class ErrorReporter implements ErrorListener {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final List<ErrorListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ErrorListener listener) {
        listeners.add(listener);
    }

    public void reportError(String message) {
        logger.warn("Server refused: {}", message);
    }

    @Override
    public void onError(ApiRequest request, Throwable exception) {
        logger.warn("{} failed: {}", request, exception);
        for (ErrorListener listener : listeners) {
            listener.onError(request, exception);
        }
    }
}

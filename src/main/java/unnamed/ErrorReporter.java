package unnamed;

/**
 * Where errors go that no request handles itself: it logs each one, and hands the failures of
 * requests on to every ErrorListener added.
 */
public class ErrorReporter extends ListenerList<ErrorListener> implements ErrorListener {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    protected ErrorListener[] newArray(int size) {
        return new ErrorListener[size];
    }

    public void reportError(String message) {
        logger.warn("Server refused: {}", message);
    }

    @Override
    public void onError(ApiRequest request, Throwable exception) {
        logger.warn("{} failed: {}", request, exception);
        for (ErrorListener listener : getListeners()) {
            listener.onError(request, exception);
        }
    }
}

/*
 * Relays each sync outcome to every registered listener in registration order: the connection
 * check's result or failure, and a group subscription's success or failure. A listener that throws
 * stops delivery to the listeners after it.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners what the server answered to the annotation sync's calls.
 */
public class AnnotationSync {

    /**
     * Each loop walks a snapshot of the list, so a listener added while an event is delivered gets
     * only later events.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void onConnectionChecked(boolean granted) {
        for (Listener listener : listeners) {
            listener.onConnectionChecked(granted);
        }
    }

    public void onConnectionCheckFailed(ApiException error) {
        for (Listener listener : listeners) {
            listener.onConnectionCheckFailed(error);
        }
    }

    public void onSubscribed(String groupUuid) {
        for (Listener listener : listeners) {
            listener.onSubscribed(groupUuid);
        }
    }

    public void onSubscribeFailed(String groupUuid, ApiException error) {
        for (Listener listener : listeners) {
            listener.onSubscribeFailed(groupUuid, error);
        }
    }

    public interface Listener {

        void onConnectionChecked(boolean granted);

        void onConnectionCheckFailed(ApiException error);

        /**
         * Only the connection-check callbacks must be implemented; the subscription callbacks do
         * nothing unless overridden.
         */
        default void onSubscribed(String groupUuid) {
        }

        default void onSubscribeFailed(String groupUuid, ApiException error) {
        }
    }
}

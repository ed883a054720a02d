/*
 * Fans each event out to every added listener on the calling thread, in the order the listeners
 * were added. The copy-on-write list lets a listener be added while a notification runs; that loop
 * walks the list as it stood when the loop began.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners of the account and group share events that the server calls bring.
 */
public class EventDispatcher {

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void notifyGadgetsLoaded(List<GadgetNameAndMac> gadgets) {
        for (Listener listener : listeners) {
            listener.onGadgetsLoaded(gadgets);
        }
    }

    public void notifyGadgetsFailed(ApiException error) {
        for (Listener listener : listeners) {
            listener.onGadgetsFailed(error);
        }
    }

    public void notifyGroupShared(String groupId, String shareLink) {
        for (Listener listener : listeners) {
            listener.onGroupShared(groupId, shareLink);
        }
    }

    public void notifyGroupShareFailed(String groupId, ApiException error) {
        for (Listener listener : listeners) {
            listener.onGroupShareFailed(groupId, error);
        }
    }

    /**
     * The two group-share callbacks have empty defaults, so a listener must implement only the two
     * gadget callbacks.
     */
    public interface Listener {

        void onGadgetsLoaded(List<GadgetNameAndMac> gadgets);

        void onGadgetsFailed(ApiException error);

        default void onGroupShared(String groupId, String shareLink) {
        }

        default void onGroupShareFailed(String groupId, ApiException error) {
        }
    }
}

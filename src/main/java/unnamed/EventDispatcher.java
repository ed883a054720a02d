package unnamed;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners of the account events that the server calls bring.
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

    public interface Listener {

        void onGadgetsLoaded(List<GadgetNameAndMac> gadgets);

        void onGadgetsFailed(ApiException error);
    }
}

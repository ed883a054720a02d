/*
 * Holds the Callback listeners for a pak account's gadget events. addCallback registers through
 * the inherited listener list, and newArray gives that list a typed Callback array.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;

import java.util.List;

/**
 * The callbacks that PakManager tells of a pak account's gadgets.
 */
public class GadgetNotifier extends ListenerList<GadgetNotifier.Callback> {

    @Override
    protected Callback[] newArray(int size) {
        return new Callback[size];
    }

    public void addCallback(Callback callback) {
        addListener(callback);
    }

    /**
     * Every callback carries the account login; the two disassociation callbacks also carry the
     * gadget's mac.
     */
    public interface Callback {

        void onPakGadgetsLoaded(String login, List<GadgetNameAndMac> gadgets);

        void onPakGadgetsLoadingFailed(String login, ApiException error);

        void onPakGadgetDisassociated(String login, String mac);

        void onPakGadgetDisassociationFailed(String login, String mac, ApiException error);
    }
}

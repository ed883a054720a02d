/*
 * Listener list of pak-account callbacks; PakManager loops over getListeners and calls one method
 * per event.
 */
package unnamed;

import com.softproduct.mylbw.model.Pak;

import java.util.List;

/**
 * The callbacks that PakManager tells of the pak accounts' sign-ins, sign-outs and readers.
 */
public class PakNotifier extends ListenerList<PakNotifier.Callback> {

    @Override
    protected Callback[] newArray(int size) {
        return new Callback[size];
    }

    public void addCallback(Callback callback) {
        addListener(callback);
    }

    public interface Callback {

        /**
         * reconnect is true when the login was already listed before this sign-in.
         */
        void onPakActivated(Pak pak, Boolean reconnect);

        void onPakActivationFailed(Pak pak, String message);

        /**
         * PakManager passes false here on every sign-out.
         */
        void onPakDeactivated(Pak pak, Boolean reconnect);

        void onPakDeactivationFailed(String login, String message);

        void onPaksLoaded(List<Pak> paks);

        /**
         * Receives the subset of the listed paks whose sign-in carried an error.
         */
        void onPakErrors(List<Pak> paks);

        void onPakReadersLoaded(String login, String[] readers);

        void onPakReadersFailed(String login, String error);
    }
}

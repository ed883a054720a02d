/*
 * Default handlers for AuthManager.Listener events. Each static method takes the listener and the
 * event's data and returns at once, doing nothing and throwing nothing, so a screen can send here
 * the events it ignores.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.model.Pak;

import java.util.List;

/**
 * The default handling of AuthManager.Listener's events, which a screen calls for the events it
 * takes no part in: it does nothing.
 */
public final class LoginCallbackHelper {

    /**
     * The constructor is private so the class is only used through its static methods.
     */
    private LoginCallbackHelper() {
    }

    /**
     * No argument is read, so a null listener, pak or message is accepted.
     */
    public static void notifyPakActivationFailed(AuthManager.Listener listener, Pak pak, String message) {
    }

    /**
     * The result is the same whether reconnect is true or false, and the listener's own methods
     * are never called from here.
     */
    public static void notifyPakDeactivated(AuthManager.Listener listener, Pak pak, boolean reconnect) {
    }

    public static void notifyPakDeactivationFailed(AuthManager.Listener listener, String login, String message) {
    }

    public static void notifyGadgetDisassociationFailed(AuthManager.Listener listener, String login, String mac,
            ApiException error) {
    }

    public static void notifyAssociatedGadgetsLoaded(AuthManager.Listener listener, String login,
            List<GadgetNameAndMac> gadgets) {
    }

    /**
     * The error is neither logged nor rethrown, so a caller that needs the failure must handle it
     * itself.
     */
    public static void notifyDisassociationFailed(AuthManager.Listener listener, String mac, ApiException error) {
    }

    public static void notifyPakReadersLoaded(AuthManager.Listener listener, String login, String[] readers) {
    }

    /**
     * The gadget list is not read, so an empty or null list makes no difference.
     */
    public static void notifyGadgetsLoaded(AuthManager.Listener listener, List<GadgetNameAndMac> gadgets) {
    }

    public static void notifyRegistrationFailed(AuthManager.Listener listener, ApiException error) {
    }

    public static void notifyPakActivated(AuthManager.Listener listener, Pak pak, boolean reconnect) {
    }

    public static void notifyDisassociationPerformed(AuthManager.Listener listener, String mac) {
    }

    public static void notifyPakReadersFailed(AuthManager.Listener listener, String login, String message) {
    }

    public static void notifyAssociatedGadgetsFailed(AuthManager.Listener listener, String login, ApiException error) {
    }

    public static void notifyNewPakErrors(AuthManager.Listener listener, List<Pak> paks) {
    }

    public static void notifyGadgetDisassociated(AuthManager.Listener listener, String login, String mac) {
    }

    public static void notifyPaksReceived(AuthManager.Listener listener, List<Pak> paks) {
    }

    /**
     * A session change, online or offline, leaves no trace here, because the class holds no
     * fields.
     */
    public static void notifySessionChanged(AuthManager.Listener listener, boolean online) {
    }

    public static void notifyLoadFailed(AuthManager.Listener listener, ApiException error) {
    }

    public static void notifyAssociatedGadgetsError(AuthManager.Listener listener, ApiException error) {
    }

    public static void notifySessionRefreshed(AuthManager.Listener listener) {
    }

    /**
     * From here to the end the handlers use the "on" prefix, and they behave just like the
     * "notify" ones by doing nothing.
     */
    public static void onAddError(AuthManager.Listener listener, String login, String mac, ApiException error) {
    }

    public static void onGadgetsLoaded(AuthManager.Listener listener, String login, List<GadgetNameAndMac> gadgets) {
    }

    public static void onReaderError(AuthManager.Listener listener, String mac, ApiException error) {
    }

    public static void onReaderGadgetsLoaded(AuthManager.Listener listener, List<GadgetNameAndMac> gadgets) {
    }

    public static void onPakError(AuthManager.Listener listener, String login, ApiException error) {
    }

    /**
     * Like every handler above, this returns with no effect.
     */
    public static void onReaderFailure(AuthManager.Listener listener, ApiException error) {
    }
}

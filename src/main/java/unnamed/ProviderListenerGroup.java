/*
 * Acts as one ProviderDownloadListener and relays every callback to its registered listeners. Each
 * event is posted to the main looper, so listeners run on the main thread whichever thread raised
 * the event. The arguments are captured in the posted lambda and passed on unchanged.
 */
package unnamed;

import android.os.Looper;

import java.util.function.Consumer;

/**
 * Hands each provider and partner-login event on to every listener registered, on the main
 * thread, where the account screen updates its provider buttons.
 */
public class ProviderListenerGroup extends ListenerList<ProviderDownloadListener.Listener>
        implements ProviderDownloadListener.Listener {

    /**
     * Created with the main looper; tell posts every event through it.
     */
    private final MainHandler handler = new MainHandler(Looper.getMainLooper());

    @Override
    protected ProviderDownloadListener.Listener[] newArray(int size) {
        return new ProviderDownloadListener.Listener[size];
    }

    /**
     * getListeners is read inside the posted runnable, so the listeners told are those registered
     * when the runnable runs, not when the event was raised.
     */
    private void tell(Consumer<ProviderDownloadListener.Listener> event) {
        handler.post(() -> {
            for (ProviderDownloadListener.Listener listener : getListeners()) {
                event.accept(listener);
            }
        });
    }

    @Override
    public void onFailure(ApiException apiException) {
        tell(listener -> listener.onFailure(apiException));
    }

    @Override
    public void onPartnerSignedIn(String login, String provider, String displayName) {
        tell(listener -> listener.onPartnerSignedIn(login, provider, displayName));
    }

    @Override
    public void onPartnerRegistered(String login, String provider, String displayName) {
        tell(listener -> listener.onPartnerRegistered(login, provider, displayName));
    }

    @Override
    public void onIconReady(String providerId) {
        tell(listener -> listener.onIconReady(providerId));
    }

    @Override
    public void onWarning(ApiException apiException) {
        tell(listener -> listener.onWarning(apiException));
    }

    @Override
    public void onItemFailed(String providerId, ApiException apiException) {
        tell(listener -> listener.onItemFailed(providerId, apiException));
    }

    @Override
    public void onComplete() {
        // The method reference works like the other lambdas: onComplete is called on each listener
        // once the post runs.
        tell(ProviderDownloadListener.Listener::onComplete);
    }
}

package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each provider and partner-login event on to every listener registered.
 */
public class ProviderListenerGroup implements ProviderDownloadListener.Listener {

    private final List<ProviderDownloadListener.Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(ProviderDownloadListener.Listener listener) {
        listeners.add(listener);
    }

    public void unregister(ProviderDownloadListener.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onFailure(ApiException apiException) {
        for (ProviderDownloadListener.Listener listener : listeners) {
            listener.onFailure(apiException);
        }
    }

    @Override
    public void onDownloaded(String contentType, String name, String filePath) {
        for (ProviderDownloadListener.Listener listener : listeners) {
            listener.onDownloaded(contentType, name, filePath);
        }
    }

    @Override
    public void onCancelled(String contentType, String name, String license) {
        for (ProviderDownloadListener.Listener listener : listeners) {
            listener.onCancelled(contentType, name, license);
        }
    }

    @Override
    public void onIconReady(String contentType) {
        for (ProviderDownloadListener.Listener listener : listeners) {
            listener.onIconReady(contentType);
        }
    }

    @Override
    public void onWarning(ApiException apiException) {
        for (ProviderDownloadListener.Listener listener : listeners) {
            listener.onWarning(apiException);
        }
    }

    @Override
    public void onItemFailed(String contentType, ApiException apiException) {
        for (ProviderDownloadListener.Listener listener : listeners) {
            listener.onItemFailed(contentType, apiException);
        }
    }

    @Override
    public void onComplete() {
        for (ProviderDownloadListener.Listener listener : listeners) {
            listener.onComplete();
        }
    }
}

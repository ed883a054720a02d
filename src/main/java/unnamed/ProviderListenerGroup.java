package unnamed;

/**
 * Hands each provider and partner-login event on to every listener registered.
 */
public class ProviderListenerGroup extends ListenerList<ProviderDownloadListener.Listener>
        implements ProviderDownloadListener.Listener {

    @Override
    protected ProviderDownloadListener.Listener[] newArray(int size) {
        return new ProviderDownloadListener.Listener[size];
    }

    @Override
    public void onFailure(ApiException apiException) {
        for (ProviderDownloadListener.Listener listener : getListeners()) {
            listener.onFailure(apiException);
        }
    }

    @Override
    public void onDownloaded(String contentType, String name, String filePath) {
        for (ProviderDownloadListener.Listener listener : getListeners()) {
            listener.onDownloaded(contentType, name, filePath);
        }
    }

    @Override
    public void onCancelled(String contentType, String name, String license) {
        for (ProviderDownloadListener.Listener listener : getListeners()) {
            listener.onCancelled(contentType, name, license);
        }
    }

    @Override
    public void onIconReady(String contentType) {
        for (ProviderDownloadListener.Listener listener : getListeners()) {
            listener.onIconReady(contentType);
        }
    }

    @Override
    public void onWarning(ApiException apiException) {
        for (ProviderDownloadListener.Listener listener : getListeners()) {
            listener.onWarning(apiException);
        }
    }

    @Override
    public void onItemFailed(String contentType, ApiException apiException) {
        for (ProviderDownloadListener.Listener listener : getListeners()) {
            listener.onItemFailed(contentType, apiException);
        }
    }

    @Override
    public void onComplete() {
        for (ProviderDownloadListener.Listener listener : getListeners()) {
            listener.onComplete();
        }
    }
}

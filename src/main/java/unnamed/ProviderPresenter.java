package unnamed;

import com.softproduct.mylbw.model.ReaderProvider;

import java.util.List;

public class ProviderPresenter extends BaseService implements ProviderDownloadListener {

    private final ProviderListenerGroup repository;

    public ProviderPresenter(ServiceContext context) {
        super(context);
        repository = context.getProviderListeners();
    }

    @Override
    public List<ReaderProvider> getProviders() {
        return getContext().getReaderProviderDao().getAll();
    }

    @Override
    public void addListener(ProviderDownloadListener.Listener listener) {
        repository.register(listener);
    }

    @Override
    public void onProviderDownloaded(String s, String s1, String s2) {
        attach(new ProviderDownloadedTask(getContext(), s, s1, s2));
    }

    @Override
    public void removeListener(ProviderDownloadListener.Listener l) {
        repository.unregister(l);
    }

    @Override
    public void onProviderFailed(String s, String s1, String s2) {
        attach(new ProviderFailedTask(getContext(), s, s1, s2));
    }

    @Override
    public void onProviderIconReady(String host) {
        attach(new ProviderIconTask(getContext(), host));
    }

    @Override
    public void onStart() {
        attach(new ProvidersStartTask(getContext()));
    }

    @Override
    public void onFinish() {
        attach(new ProvidersFinishTask(getContext()));
    }
}

package unnamed;

import android.content.Context;

import com.softproduct.mylbw.model.ReaderProvider;

import de.welralia.lookup.R;

import java.util.List;

public class ProviderPresenter extends ServiceBase implements ProviderDownloadListener {

    private final ProviderListenerGroup repository;

    public ProviderPresenter(ServiceContext context) {
        super(context);
        repository = context.getProviderListeners();
    }

    @Override
    public List<ReaderProvider> getProviders() {
        return getContext().getReaderProviderDao().findAll();
    }

    @Override
    public void addListener(ProviderDownloadListener.Listener listener) {
        repository.addListener(listener);
    }

    @Override
    public void onProviderDownloaded(String s, String s1, String s2) {
        attach(new ProviderDownloadedTask(getContext(), s, s1, s2));
    }

    @Override
    public void removeListener(ProviderDownloadListener.Listener l) {
        repository.removeListener(l);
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

    @Override
    public void loginWithPartner(String accessToken, String identityToken, Context context) {
        attach(new PartnerLoginTask(getContext(), identityToken, accessToken, context.getString(R.string.partner_oauth_key)));
    }

    @Override
    public void registerWithPartner(String accessToken, String identityToken, Context context) {
        attach(new ReaderInfoTask(getContext(), identityToken, accessToken, context.getString(R.string.partner_oauth_key)));
    }
}

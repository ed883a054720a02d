/*
 * Entry point for reader-provider actions. Provider lists are read straight from the reader
 * provider DAO. Listeners are added to and removed from the group returned by the context's
 * getProviderListeners, the same accessor IconDownloadTask reads its callback from. Each other
 * action builds a task from the shared ServiceContext and hands it to attach, so none of these
 * methods does the work itself.
 */
package unnamed;

import android.content.Context;

import com.softproduct.mylbw.model.ReaderProvider;

import de.welralia.lookup.R;

import java.util.List;

public class ProviderPresenter extends ServiceBase implements ProviderDownloadListener {

    private final ProviderListenerGroup listeners;

    public ProviderPresenter(ServiceContext context) {
        super(context);
        listeners = context.getProviderListeners();
    }

    @Override
    public List<ReaderProvider> getProviders() {
        // Each call queries the DAO afresh; nothing is cached here.
        return getContext().getReaderProviderDao().findAll();
    }

    @Override
    public void addListener(ProviderDownloadListener.Listener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void notifyPartnerSignedIn(String login, String provider, String displayName) {
        attach(new PartnerSignedInTask(getContext(), login, provider, displayName));
    }

    @Override
    public void removeListener(ProviderDownloadListener.Listener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public void notifyPartnerRegistered(String login, String provider, String displayName) {
        attach(new PartnerRegisteredTask(getContext(), login, provider, displayName));
    }

    @Override
    public void onProviderIconReady(String providerId) {
        attach(new ProviderIconTask(getContext(), providerId));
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
        // PartnerLoginTask receives identityToken before accessToken, the reverse of this method's
        // parameter order. The OAuth key is read from string resources through the caller's
        // Context.
        attach(new PartnerLoginTask(getContext(), identityToken, accessToken, context.getString(R.string.partner_oauth_key)));
    }

    @Override
    public void registerWithPartner(String accessToken, String identityToken, Context context) {
        // Registration starts a ReaderInfoTask with the same argument order and key as
        // loginWithPartner.
        attach(new ReaderInfoTask(getContext(), identityToken, accessToken, context.getString(R.string.partner_oauth_key)));
    }
}

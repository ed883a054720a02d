/*
 * Fetches the login providers for one application from openid/oicpinfo at API version M4_1 and
 * reconciles the local provider store with them. Matching providers are updated and new ones
 * inserted. Providers the server no longer lists are deleted unless currently selected, and then
 * listeners are notified once.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.ApplicationDTO;
import com.softproduct.mylbw.api.impl.dto.ProviderDTO;
import com.softproduct.mylbw.api.impl.dto.ResultReaderLoginProvidersList;
import com.softproduct.mylbw.model.ReaderProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ReaderProvidersRequest extends ApiRequest<ResultReaderLoginProvidersList> {

    private final String applicationId;
    
    public ReaderProvidersRequest(ServiceContext context, String applicationId) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4_1);
        this.applicationId = applicationId;
    }

    @Override
    protected void onSuccess(ResultReaderLoginProvidersList response) {
        BaseDao dao = getContext().getReaderProviderDao();
        // Read before any store change so the selected provider can be spared from deletion below.
        String selectedProviderId = getContext().getLoginSession().getCurrentProvider().getProviderId();
        List<ProviderDTO> serverProviders = new ArrayList<ProviderDTO>();
        // A null providers array counts as an empty list, which makes every local provider
        // obsolete.
        if (response.getProviders() != null) {
            serverProviders.addAll(Arrays.asList(response.getProviders()));
        }
        List<ReaderProvider> localProviders = new ArrayList<ReaderProvider>(dao.findAll());
        List<ReaderProvider> obsoleteProviders = new ArrayList<ReaderProvider>();
        for (ReaderProvider localProvider : localProviders) {
            boolean isExists = false;
            Iterator<ProviderDTO> it = serverProviders.iterator();
            while (it.hasNext()) {
                ProviderDTO actualProvider = it.next();
                // A server provider with a null id throws here.
                if (actualProvider.getId().equals(localProvider.getId())) {
                    isExists = true;
                    localProvider.setName(actualProvider.getName());
                    localProvider.setHint(actualProvider.getHint());
                    dao.save(localProvider);
                    // Removing each match leaves only server providers with no local twin, and the
                    // next loop inserts those. Example: with local a and b and server b and c, b
                    // is updated, c is inserted and a is marked obsolete.
                    it.remove();
                }
            }
            if (!isExists) {
                obsoleteProviders.add(localProvider);
            }
        }
        for (ProviderDTO serverProvider : serverProviders) {
            dao.save(toReaderProvider(serverProvider));
        }
        for (ReaderProvider obsoleteProvider : obsoleteProviders) {
            // The selected provider survives even after the server stops listing it.
            if (!obsoleteProvider.getId().equals(selectedProviderId)) {
                dao.deleteById(obsoleteProvider.getId());
            }
        }
        // Sent after all store changes, even when nothing changed.
        getContext().getReaderNotifier().notifyProvidersChanged();
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = ResultReaderLoginProvidersList.class;
        request.setBaseUrl("openid");
        request.setVersion("oicpinfo");
        ApplicationDTO body = new ApplicationDTO();
        body.setApplication(applicationId);
        request.setJsonBody(body);
    }

    /**
     * Copies only id, hint and name into a new entity.
     */
    private ReaderProvider toReaderProvider(ProviderDTO provider) {
        ReaderProvider readerProvider = new ReaderProvider();
        readerProvider.setId(provider.getId());
        readerProvider.setHint(provider.getHint());
        readerProvider.setName(provider.getName());
        return readerProvider;
    }
}

/*
 * A version M4 API request that posts reader login data to reader/getgadgets and passes the
 * returned gadgets to the event dispatcher. Credentials come from the constructor, or from the
 * login session when the request is prepared if the constructor's userId is null. A failure either
 * goes to the base handler or becomes a gadgets-failed event.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.ResultListGadget;

import java.util.Arrays;

public class ReaderGadgetsRequest extends ApiRequest<ResultListGadget> {

    private final EventDispatcher eventDispatcher;
    private final LoginSession loginSession;
    
    private String token;
    private String userId;
    private String providerToken;
    
    public ReaderGadgetsRequest(ServiceContext context, String userId, String token, ReaderLoginProvider provider) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.eventDispatcher = getContext().getEventDispatcher();
        this.loginSession = getContext().getLoginSession();
        this.userId = userId;
        this.token = token;
        // Runs at construction, so provider must be non-null even when the session will later
        // supply the credentials.
        this.providerToken = provider.getExportableRepresentation();
    }

    @Override
    protected void onSuccess(ResultListGadget response) {
        eventDispatcher.notifyGadgetsLoaded(Arrays.asList(response.getGadgets()));
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        try {
            setServer(getServers().getDefaultServer());
            responseType = ResultListGadget.class;
            request.setBaseUrl("reader");
            request.setVersion("getgadgets");
            // All three values are replaced together and kept in the fields, so a token given to
            // the constructor is dropped when userId is null.
            if (userId == null) {
                userId = loginSession.getUserId();
                token = loginSession.getToken();
                providerToken = loginSession.getProviderToken();
            }
            if (userId == null) {
                throw new ApiException(this, "reader.not.logged.in");
            }
            request.setJsonBody(new ReaderLoginDTO(userId, token, providerToken));
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, so the checked ApiException above reaches the
            // caller even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onFailure(ApiException exception) {
        if (shouldPropagate(exception)) {
            super.onFailure(exception);
        } else {
            eventDispatcher.notifyGadgetsFailed(exception);
        }
    }

    // Lets a checked exception leave a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Registers a partner reader over OpenID by sending the identity token, access token and OAuth key
 * as a JSON body to the default server, with base URL openid, version registration and API version
 * M4_1. Success hands the reader's login, social network and display name to the provider
 * listener.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.IdentityTokenDTO;
import com.softproduct.mylbw.api.impl.dto.ResultPartnerReaderInformation;

public class ReaderInfoTask extends ResponseCallback<ResultPartnerReaderInformation> {
    private final String identityToken;
    private final String accessToken;
    private final String oauthKey;
    /**
     * Captured once at construction from the context.
     */
    private final ProviderDownloadListener.Listener callback;

    public ReaderInfoTask(ServiceContext context,
                              String identityToken,
                              String accessToken,
                              String oauthKey) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4_1);
        this.identityToken = identityToken;
        this.accessToken = accessToken;
        this.oauthKey = oauthKey;
        callback = getContext().getProviderListeners();
    }

    @Override
    protected void onSuccess(ResultPartnerReaderInformation response) {
        callback.onPartnerRegistered(response.getReader().getLogin(),
                response.getReader().getSocnet(),
                response.getReader().getDisplayName());
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        // Set per request here so the reply parses as partner reader information.
        responseType = ResultPartnerReaderInformation.class;
        request.setBaseUrl("openid");
        request.setVersion("registration");

        // All three credentials travel in the body, none in the URL.
        IdentityTokenDTO bodyData = new IdentityTokenDTO();
        bodyData.setIdentityToken(identityToken);
        bodyData.setAccessToken(accessToken);
        bodyData.setOauthKey(oauthKey);
        request.setJsonBody(bodyData);
    }

    @Override
    protected void onFailure(ApiException error) {
        // Errors that shouldPropagate accepts take the base failure path; the rest go only to the
        // provider listener's onFailure.
        if (shouldPropagate(error)) {
            super.onFailure(error);
        } else {
            callback.onFailure(error);
        }
    }
}

package unnamed;

import com.softproduct.mylbw.api.impl.dto.IdentityTokenDTO;
import com.softproduct.mylbw.api.impl.dto.ResultPartnerReaderInformation;

/**
 * The sign-in counterpart of ReaderInfoTask: signs in the reader that a partner's identity token
 * names, and tells the provider listeners the reader's login, sign-in type and display name.
 */
public class PartnerLoginTask extends ResponseCallback<ResultPartnerReaderInformation> {
    private final String identityToken;
    private final String accessToken;
    private final String oauthKey;
    private final ProviderDownloadListener.Listener callback;

    public PartnerLoginTask(ServiceContext context, String identityToken, String accessToken, String oauthKey) {
        super(context);
        overflow(ApiConstants.ApiVersion.M4_1);
        this.identityToken = identityToken;
        this.accessToken = accessToken;
        this.oauthKey = oauthKey;
        callback = getContext().getProviderListeners();
    }

    @Override
    protected void onSuccess(ResultPartnerReaderInformation response) {
        callback.onDownloaded(response.getReader().getLogin(),
                response.getReader().getSocnet(),
                response.getReader().getDisplayName());
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = ResultPartnerReaderInformation.class;
        request.setBaseUrl("openid");
        request.setVersion("login");
        IdentityTokenDTO bodyData = new IdentityTokenDTO();
        bodyData.setIdentityToken(identityToken);
        bodyData.setAccessToken(accessToken);
        bodyData.setOauthKey(oauthKey);
        request.setJsonBody(bodyData);
    }

    @Override
    protected void onFailure(ApiException error) {
        if (shouldPropagate(error)) {
            super.onFailure(error);
        } else {
            callback.onWarning(error);
        }
    }
}

package unnamed;

import com.softproduct.mylbw.api.impl.dto.ResultPartnerReaderInformation;

/**
 * The sign-in counterpart of ReaderInfoTask: signs in the reader that a partner's identity token
 * names, and tells the provider listeners the reader's login, sign-in type and display name.
 */
public class PartnerLoginTask extends ReaderInfoTask {

    public PartnerLoginTask(ServiceContext context, String identityToken, String accessToken, String oauthKey) {
        super(context, identityToken, accessToken, oauthKey);
    }

    @Override
    protected void onSuccess(ResultPartnerReaderInformation response) {
        getContext().getProviderListeners().onPartnerSignedIn(response.getReader().getLogin(),
                response.getReader().getSocnet(),
                response.getReader().getDisplayName());
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        super.prepareRequest(request);
        request.setVersion("login");
    }

    @Override
    protected void onFailure(ApiException error) {
        if (shouldPropagate(error)) {
            super.onFailure(error);
        } else {
            getContext().getProviderListeners().onWarning(error);
        }
    }
}

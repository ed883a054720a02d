package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;

/**
 * Has the server authorise this connection the way the auth mode says (its auth path), and marks
 * the session authorised; left out when the auth mode is NONE.
 */
public class AuthorizeStep extends ApiRequest<BaseResponse> implements TaskStep {

    private AuthMode authMode;

    public AuthorizeStep(ServiceContext context) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
    }

    @Override
    protected boolean shouldSkip() {
        authMode = getContext().getAuthSettings().getAuthMode();
        return authMode == AuthMode.NONE;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        responseType = BaseResponse.class;
        request.setMethod(ServiceRequest.HttpMethod.GET);
        request.setBaseUrl(authMode.prefix);
        request.setVersion(authMode.authName);
    }

    @Override
    protected void onSuccess(BaseResponse response) {
        getContext().getLoginSession().setAuthorized(true);
    }
}

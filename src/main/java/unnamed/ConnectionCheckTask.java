package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;

public class ConnectionCheckTask extends ResponseCallback<BaseResponse> {
    private AuthMode authMode;

    public ConnectionCheckTask(ServiceContext context) {
        super(context);
        // Set in the constructor because prepareRequest here doesn't set it.
        responseType = BaseResponse.class;
        setApiVersion(ApiConstants.ApiVersion.M4);
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        request.setMethod(ServiceRequest.HttpMethod.GET);
        // authMode is assigned in shouldSkip, so that must run before this.
        request.setBaseUrl(authMode.prefix);
        request.setVersion(authMode.permission);
    }

    @Override
    protected void onSuccess(BaseResponse response) {
        // Reached from handleStream only when isOk() is true.
        getContext().getAnnotationSync().onConnectionChecked(response.isOk());
    }

    @Override
    protected void onFailure(ApiException error) {
        if (shouldPropagate(error)) {
            super.onFailure(error);
        } else {
            getContext().getAnnotationSync().onConnectionCheckFailed(error);
        }
    }

    @Override
    protected boolean shouldSkip() {
        // Stores the mode that prepareRequest reads. NONE skips the check.
        authMode = getContext().getAuthSettings().getAuthMode();
        return authMode == AuthMode.NONE;
    }
}

package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;

public class ConnectionCheckTask extends ResponseCallback<BaseResponse> {
    private AuthMode connectionType;

    public ConnectionCheckTask(ServiceHub firstForegroundScene) {
        super(firstForegroundScene);
        // Set in the constructor because buildRequest here doesn't set it.
        responseClass = BaseResponse.class;
        setApiLevel(ApiSpec.Level.M4);
    }

    @Override
    protected void buildRequest(ServiceRequest request) {
        setServer(getServerConfig().getApiServer());
        request.setMethod(ServiceRequest.HttpMethod.GET);
        // connectionType is assigned in shouldSkip, so that must run before this.
        request.setBaseUrl(connectionType.prefix);
        request.setVersion(connectionType.permission);
    }

    @Override
    protected void onSuccess(BaseResponse response) {
        // Reached from handleStream only when isOk() is true.
        getHub().getAnnotationSync().onConnectionChecked(response.isOk());
    }

    @Override
    protected void onFailure(ApiException error) {
        if (shouldPropagate(error)) {
            super.onFailure(error);
        } else {
            getHub().getAnnotationSync().onConnectionCheckFailed(error);
        }
    }

    @Override
    protected boolean shouldSkip() {
        // Stores the mode that buildRequest reads. NONE skips the check.
        connectionType = getHub().getAuthSettings().getAuthMode();
        return connectionType == AuthMode.NONE;
    }
}

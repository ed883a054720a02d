package unnamed;

import com.softproduct.mylbw.api.impl.dto.ExternalAssetsConfigResult;

/**
 * Fetches the assets configuration with the given id: getNext makes the call, on the calling
 * thread, and gives the server's answer, or null when the call failed.
 */
public class AssetsConfigRequest extends ApiRequest<ExternalAssetsConfigResult> implements ResultSource<ExternalAssetsConfigResult> {

    private final long configId;
    private ExternalAssetsConfigResult result;

    public AssetsConfigRequest(ServiceContext context, long configId) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.configId = configId;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        responseType = ExternalAssetsConfigResult.class;
        request.setMethod(ServiceRequest.HttpMethod.GET);
        request.setBaseUrl("assets");
        request.setVersion("config/" + configId);
    }

    @Override
    protected void onSuccess(ExternalAssetsConfigResult response) {
        result = response;
    }

    @Override
    public ExternalAssetsConfigResult getNext() {
        result = null;
        run();
        return result;
    }
}

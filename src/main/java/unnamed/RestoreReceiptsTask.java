package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;

import java.util.Collections;
import java.util.List;

/**
 * Sends the store's purchases to the server to be restored. The server answers a state for each
 * receipt (ready when it holds the purchase), which the receipt listeners hear as the changed
 * subscriptions; a refusal or a failed call they hear as an error.
 */
public class RestoreReceiptsTask extends ApiRequest<RestoreReceiptsTask.Result> {

    private final List<ReceiptDTO> receipts;
    private final ReceiptService.Listener listeners;

    public RestoreReceiptsTask(ServiceContext context, List<ReceiptDTO> receipts) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.receipts = receipts;
        listeners = context.getReceiptListeners();
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = Result.class;
        request.setBaseUrl("shop");
        request.setVersion("restorereceipts");
        request.setJsonBody(Collections.singletonMap("receipts", receipts));
    }

    @Override
    protected void onSuccess(Result response) {
        listeners.onSubscriptionsChanged(response.receipts);
    }

    @Override
    protected void onFailure(ApiException e) {
        listeners.onError(e);
    }

    /**
     * The server's answer: the state of each receipt sent.
     */
    static class Result extends BaseResponse {
        private List<ReceiptState> receipts;
    }
}

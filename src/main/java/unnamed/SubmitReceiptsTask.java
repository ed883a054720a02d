package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;

import java.util.Collections;
import java.util.List;

/**
 * Sends the store's receipts to the server to be verified, all in one call. When the server
 * accepts them, the receipt listeners hear each one as received; when it refuses them or cannot be
 * reached, they hear each one as failed with the error.
 */
public class SubmitReceiptsTask extends ApiRequest<BaseResponse> {

    private final List<ReceiptDTO> receipts;
    private final ReceiptService.Listener listeners;

    public SubmitReceiptsTask(ServiceContext context, List<ReceiptDTO> receipts) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.receipts = receipts;
        listeners = context.getReceiptListeners();
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = BaseResponse.class;
        request.setBaseUrl("shop");
        request.setVersion("verifyreceipts");
        request.setJsonBody(Collections.singletonMap("receipts", receipts));
    }

    @Override
    protected void onSuccess(BaseResponse response) {
        for (ReceiptDTO receipt : receipts) {
            listeners.onReceiptReceived(receipt);
        }
    }

    @Override
    protected void onFailure(ApiException e) {
        for (ReceiptDTO receipt : receipts) {
            listeners.onItemConsumed(receipt.getReceipt(), e);
        }
    }
}

package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.model.ShopProduct;

import java.util.List;

/**
 * Loads the shop products of a category from the server. The listeners hear the products, or the
 * error when the server refuses or cannot be reached: the caller waits for one of the two.
 */
public class LoadProductsTask extends ApiRequest<LoadProductsTask.Result> {

    private final long categoryId;
    private final ReceiptService.Listener listeners;

    public LoadProductsTask(ServiceContext context, long categoryId, ReceiptService.Listener listeners) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.categoryId = categoryId;
        this.listeners = listeners;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = Result.class;
        request.setMethod(ServiceRequest.HttpMethod.GET);
        request.setBaseUrl("shop");
        request.setVersion(categoryId + "/products");
    }

    @Override
    protected void onSuccess(Result response) {
        listeners.onProductsUpdated(categoryId, response.products);
    }

    @Override
    protected void onFailure(ApiException e) {
        listeners.onOrderUpdated(categoryId, e);
    }

    /**
     * The server's answer: the category's products.
     */
    static class Result extends BaseResponse {
        private List<ShopProduct> products;
    }
}

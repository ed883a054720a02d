/*
 * Posts an order for one document to the print shop and reports the outcome through the price
 * notifier, under the same document id.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.PrintOrderResponse;

/**
 * Orders a document in print: the print shop answers the order's link to open, or a printshop.*
 * message with its text.
 */
public class PrintOrderRequest extends ApiRequest<PrintOrderResponse> {
  private final long documentId;

  public PrintOrderRequest(ServiceContext context, long documentId) {
    super(context);
    setApiVersion(ApiConstants.ApiVersion.M4);
    this.documentId = documentId;
  }

  @Override
  protected void prepareRequest(ServiceRequest request) {
    // The server is chosen each time the request is prepared, not in the constructor.
    setServer(getServers().getDefaultServer());
    this.responseType = PrintOrderResponse.class;
    request.setMethod(ServiceRequest.HttpMethod.POST);
    request.setBaseUrl("printshop");
    // The id replaces {id}, so document 42 sends "42/order".
    request.setVersion("{id}/order".replace("{id}", String.valueOf(documentId)));
  }

  @Override
  protected void onSuccess(PrintOrderResponse response) {
    // A link means the order went through; without one, the server's message and text go out
    // through notifyPriceError.
    if (response.getUrl() != null) {
      getContext().getPriceNotifier().notifyOrder(documentId, response.getUrl());
    } else {
      getContext().getPriceNotifier().notifyPriceError(documentId, response.getMessage(), response.getText());
    }
  }

  @Override
  protected void onFailure(ApiException error) {
    // Failed calls are reported by document id, like the other outcomes, so PrintShop can map them
    // back to a version.
    getContext().getPriceNotifier().notifyOrderError(documentId, error);
  }
}

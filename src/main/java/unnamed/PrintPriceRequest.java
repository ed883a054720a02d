/*
 * GET request for a document's print price that turns known printshop error codes and
 * non-propagated failures into price errors on the context's price notifier, passing other results
 * to the base callback.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.api.impl.dto.PrintPriceResponse;

public class PrintPriceRequest extends ResponseCallback {
  private final long documentId;

  public PrintPriceRequest(ServiceContext context, long documentId) {
    super(context);
    setApiVersion(ApiConstants.ApiVersion.M4);
    this.documentId = documentId;
  }

  @Override
  protected void onSuccess(BaseResponse response) {
    handlePriceResponse((PrintPriceResponse)response);
  }

  protected void notifyPrice(PrintPriceResponse response) {
    getContext().getPriceNotifier().notifyPrice(documentId, response.getPrice(), response.getCurrency(), response.getTaxes());
  }

  @Override
  protected void notifyPrice(Object message) {
    notifyPrice((PrintPriceResponse)message);
  }

  @Override
  protected void prepareRequest(ServiceRequest request) {
    setServer(getServers().getDefaultServer());
    // The casts in onSuccess and notifyPrice rely on responses being parsed into this type.
    this.responseType = PrintPriceResponse.class;
    request.setMethod(ServiceRequest.HttpMethod.GET);
    request.setBaseUrl("printshop");
    // For document 42 the path segment becomes "42/price" under the "printshop" base.
    request.setVersion("{id}/price".replace("{id}", String.valueOf(documentId)));
  }

  protected void handlePriceResponse(PrintPriceResponse response) {
    // These five message codes arrive as normal responses but mean no price is available, so they
    // are routed to the error notifier with the message and text.
    if ("printshop.generic.error".equals(response.getMessage())
      || "printshop.document.not.found".equals(response.getMessage())
      || "printshop.no.price.query".equals(response.getMessage())
      || "printshop.product.not.found".equals(response.getMessage())
      || "printshop.product.not.available".equals(response.getMessage())) {
      getContext().getPriceNotifier().notifyPriceError(documentId, response.getMessage(), response.getText());
    } else {
      super.onSuccess(response);
    }
  }

  @Override
  protected void onFailure(ApiException error) {
    // Errors the base class does not propagate are reported as price errors with no text; the rest
    // take the base failure path.
    if (!shouldPropagate(error)) {
      getContext().getPriceNotifier().notifyPriceError(documentId, error.getMessage(), null);
    } else {
      super.onFailure(error);
    }
  }

}

package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.api.impl.dto.PrintPriceResponse;

public class PrintPriceRequest extends ResponseCallback {
  private final long documentId;

  public PrintPriceRequest(ServiceContext context, long documentId) {
    super(context);
    setExecutor(ApiConfig.Executor.M4);
    this.documentId = documentId;
  }

  @Override
  protected void handleResponse(BaseResponse response) {
    handlePriceResponse((PrintPriceResponse)response);
  }

  protected void notifyPrice(PrintPriceResponse response) {
    getServices().getPriceNotifier().notifyPrice(documentId, response.getPrice(), response.getCurrency(), response.getTaxes());
  }

  @Override
  protected void notifyPrice(Object message) {
    notifyPrice((PrintPriceResponse)message);
  }

  @Override
  protected void configure(ServiceRequest request) {
    prepare(getApi().createRequest());
    this.responseClass = PrintPriceResponse.class;
    request.setJsonBody(ServiceRequest.HttpMethod.GET);
    request.setBaseUrl("printshop");
    request.setVersion("{id}/price".replace("{id}", String.valueOf(documentId)));
  }

  protected void handlePriceResponse(PrintPriceResponse response) {
    if ("printshop.generic.error".equals(response.getMessage())
      || "printshop.document.not.found".equals(response.getMessage())
      || "printshop.no.price.query".equals(response.getMessage())
      || "printshop.product.not.found".equals(response.getMessage())
      || "printshop.product.not.available".equals(response.getMessage())) {
      getServices().getPriceNotifier().notifyPriceError(documentId, response.getMessage(), response.getText());
    } else {
      super.handleResponse(response);
    }
  }

  @Override
  protected void handleError(ApiException error) {
    if (!shouldRetry(error)) {
      getServices().getPriceNotifier().notifyPriceError(documentId, error.getMessage(), null);
    } else {
      super.handleError(error);
    }
  }

}

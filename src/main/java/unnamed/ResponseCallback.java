/*
 * Base for API requests whose parsed response carries an ok flag: handleStream sends ok responses
 * to onSuccess, and otherwise reports the message to the error reporter, then calls
 * onErrorResponse, which by default throws an ApiException.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;

import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

public abstract class ResponseCallback<T extends BaseResponse> extends ApiRequest<T> {

    public ResponseCallback(ServiceContext context) {
        super(context);
    }

    @SneakyThrows
    protected void onErrorResponse(T response) {
        throw new ApiException(this, response.getMessage());
    }

    @Override
    public void handleStream(InputStream stream) throws IOException {
        T response = parse(stream);
        if(response.isOk()) {
            onSuccess(response);
        } else {
            getContext().getErrorReporter().reportError(response.getMessage());
            onErrorResponse(response);
        }
    }
}

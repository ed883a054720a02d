package unnamed;

import com.softproduct.mylbw.api.impl.dto.ResultAccount;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * One call of the reader's or a pak account (such as reader/login): sends the body, made when the
 * call runs, to the area's path and hands the answer to success, or a refusal to failure. A call that cannot reach the
 * server goes to the default error handling and to unreachable.
 */
public class AccountRequest extends ApiRequest<ResultAccount> {

    private final String area;
    private final String name;
    private final Supplier<Object> body;
    private final Consumer<ResultAccount> success;
    private final Consumer<ApiException> failure;
    private final Consumer<ApiException> unreachable;

    public AccountRequest(ServiceContext context, String area, String name, Supplier<Object> body,
            Consumer<ResultAccount> success, Consumer<ApiException> failure, Consumer<ApiException> unreachable) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.area = area;
        this.name = name;
        this.body = body;
        this.success = success;
        this.failure = failure;
        this.unreachable = unreachable;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = ResultAccount.class;
        request.setBaseUrl(area);
        request.setVersion(name);
        request.setJsonBody(body.get());
    }

    @Override
    protected void onSuccess(ResultAccount response) {
        success.accept(response);
    }

    @Override
    protected void onFailure(ApiException e) {
        if (shouldPropagate(e)) {
            super.onFailure(e);
            unreachable.accept(e);
        } else {
            failure.accept(e);
        }
    }

    /**
     * A JSON body of names and values, given in turns.
     */
    static Map<String, Object> body(Object... entries) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < entries.length; i += 2) {
            body.put((String) entries[i], entries[i + 1]);
        }
        return body;
    }
}

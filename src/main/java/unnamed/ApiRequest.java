package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The base of every call to the content server. Attached to ServiceContext's registry it runs
 * once: unless shouldSkip, prepareRequest describes the call (setServer, else the default server;
 * the path, the method, the JSON body and the responseType; setSkipped leaves the call out), the
 * call goes over HTTP to the server's path of the API version set by setApiVersion (such as
 * http://host/M4/reader/getgadgets), and handleStream reads the answer: an ok answer goes to
 * onSuccess, a refusal becomes an ApiException with the server's message. Every failure reaches
 * onFailure as an ApiException; its default hands the error to the context's ErrorReporter. A
 * task that makes it one of its steps uses call, which throws the failure instead.
 */
public abstract class ApiRequest<T extends BaseResponse> extends ServiceBase implements Attachable {

    protected Class<T> responseType;
    private ApiConstants.ApiVersion apiVersion;
    private String server;
    private boolean skipped;
    private final TaskParams params = new TaskParams();

    protected ApiRequest(ServiceContext context) {
        super(context);
    }

    protected void setApiVersion(ApiConstants.ApiVersion apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * The address of the server that this call goes to, such as getServers().getDefaultServer().
     */
    protected void setServer(String server) {
        this.server = server;
    }

    /**
     * Leaves the call out when set from prepareRequest; once set, it stays set.
     */
    protected void setSkipped(boolean skipped) {
        this.skipped = this.skipped || skipped;
    }

    protected void setAttribute(String name, Object value) {
        params.put(name, value);
    }

    protected TaskParams getParams() {
        return params;
    }

    protected ServerConfig getServers() {
        return getContext().getServers();
    }

    /**
     * The signed-in reader's login, or null when nobody is signed in.
     */
    protected ReaderLoginDTO getReaderLogin() {
        LoginSession session = getContext().getLoginSession();
        String userId = session.getUserId();
        return userId == null ? null : new ReaderLoginDTO(userId, session.getToken(), session.getProviderToken());
    }

    protected boolean shouldSkip() {
        return false;
    }

    protected abstract void prepareRequest(ServiceRequest request);

    /**
     * Takes an ok answer; by default it hands the answer on to notifyPrice.
     */
    protected void onSuccess(T response) {
        notifyPrice(response);
    }

    protected void notifyPrice(Object message) {
    }

    protected void onFailure(ApiException e) {
        getContext().getErrorReporter().onError(this, e);
    }

    /**
     * Whether the error is one that any call may meet and that onFailure's default handles: the
     * server could not be reached or did not answer.
     */
    protected boolean shouldPropagate(ApiException e) {
        return e.getCause() instanceof IOException;
    }

    @Override
    public void run() {
        try {
            call();
        } catch (ApiException e) {
            onFailure(e);
        }
    }

    /**
     * Makes the call now, unless shouldSkip; a failure is thrown, not handed to onFailure.
     */
    public void call() throws ApiException {
        if (shouldSkip()) {
            return;
        }
        try {
            transfer();
        } catch (IOException e) {
            throw new ApiException(this, "connection.failed", e);
        }
    }

    private void transfer() throws IOException, ApiException {
        ServiceRequest request = new ServiceRequest();
        prepareRequest(request);
        if (skipped) {
            return;
        }
        request.setHost((server != null ? server : getServers().getDefaultServer()) + "/" + apiVersion.name() + "/");
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod(request.getMethod().name());
            connection.setRequestProperty("Accept", request.getAcceptHeader());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == ServiceRequest.HttpMethod.POST && request.getBodyText() != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBodyText().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(request + " answered HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                // a download that the server refuses gets its answer instead of the file
                if (this instanceof DownloadTask && String.valueOf(connection.getContentType()).startsWith("application/json")) {
                    throw new ApiException(this, parse(in).getMessage());
                }
                ServiceCallback callback = request.getCallback();
                handleStream(callback == null ? in : new ProgressInputStream(in, connection.getContentLengthLong(), callback));
            }
        } finally {
            connection.disconnect();
        }
    }

    public void handleStream(InputStream stream) throws IOException, ApiException {
        T response = parse(stream);
        if (!response.isOk()) {
            throw new ApiException(this, response.getMessage());
        }
        onSuccess(response);
    }

    protected T parse(InputStream stream) throws IOException {
        return JsonMapper.parse(new String(stream.readAllBytes(), StandardCharsets.UTF_8), responseType);
    }
}

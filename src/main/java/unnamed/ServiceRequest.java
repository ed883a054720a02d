/*
 * A mutable holder for one HTTP call. It carries the method (POST unless changed), the URL parts,
 * headers, a body as text or as a ServiceBody, optional streams and a callback. Setters store
 * values without checking them, and getUrl builds the target address on demand.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceRequest {
	
	private String bodyText;
	private String url;
	private String host;
	private String baseUrl;
	private String version;
	private ServiceBody body;
	private boolean multipart;
	private HttpMethod method = HttpMethod.POST;
	private ServiceCallback callback;
	private String acceptHeader = "*/*; charset=UTF-8";
	private String acceptDefault = "*/*";
	
	private List<InputStream> streams = null;
	private final Map<String, String> headers = new HashMap<>();
	
	/**
	 * The list is created on first use and the stream's index in it is returned, so the first call
	 * returns 0. getStreams returns null until a stream has been added.
	 */
	public int addStream(InputStream stream) {
		if (streams == null) {
			streams = new ArrayList<>();
		}
		int index = streams.size();
		streams.add(stream);
		return index;
	}
	
	public String getAcceptDefault() {
		return acceptDefault;
	}
	
	public void setJsonBody(Object body) {
		// The JSON text replaces any earlier bodyText.
		setBodyText(JsonMapper.toJson(body));
	}
	
	public void setFullUrl(String url) {
		this.url = url;
	}
	
	public void addHeader(String name, String value) {
		// Headers are kept in a HashMap, so adding the same name again replaces its value.
		this.headers.put(name, value);
	}
	
	public void setBody(ServiceBody body) {
		this.body = body;
	}
	
	public void setMethod(HttpMethod method) {
		this.method = method;
	}
	
	public void setCallback(ServiceCallback callback) {
		this.callback = callback;
	}
	
	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}
	
	public String getFullUrl() {
		return this.url;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public List<InputStream> getStreams() {
		return this.streams;
	}
	
	public void setBodyText(String bodyText) {
		this.bodyText = bodyText;
	}
	
	public String getHost() {
		return this.host;
	}
	
	public void setAcceptHeader(String acceptHeader) {
		this.acceptHeader = acceptHeader;
	}
	
	public String getBodyText() {
		return this.bodyText;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getAcceptHeader() {
		return this.acceptHeader;
	}
	
	public void setBaseUrl(String apiBaseUrl) {
		baseUrl = apiBaseUrl;
	}
	
	public ServiceCallback getCallback() {
		return this.callback;
	}
	
	public String getVersion() {
		return version;
	}
	
	public ServiceBody getBody() {
		return this.body;
	}
	
	public Map<String, String> getHeaders() {
		// Returns the live map, so changes the caller makes affect this request.
		return this.headers;
	}
	
	public String getUrl() {
		String url = getFullUrl();
		if (url != null) {
			return url;
		}
		return getHost() + getBaseUrl() + "/" + getVersion();
	}
	
	public String getBaseUrl() {
		return this.baseUrl;
	}
	
	public HttpMethod getMethod() {
		return this.method;
	}
	
	public boolean isMultipart() {
		return multipart;
	}
	
	@Override
	public String toString() {
		return "ServiceRequest[" + this.method + ":" + getUrl() + "]";
	}
	
	public enum HttpMethod {
		POST, GET
	}
}

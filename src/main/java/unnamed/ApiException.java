/*
 * A checked exception that keeps the ApiRequest whose handling failed, for callers to read back
 * with getRequest. Equality looks only at causes, and the text form shows the runtime class name
 * and the message.
 */
package unnamed;

public class ApiException extends Exception {

    private final ApiRequest request;

    public ApiException(ApiRequest request, String errorMessage) {
        // Delegates with a null cause, so two exceptions built this way compare equal.
        this(request, errorMessage, null);
    }

    public ApiException(ApiRequest request, String errorMessage, Exception cause) {
        super(errorMessage, cause);
        this.request = request;
    }

    public ApiRequest getRequest() {
        return request;
    }

    /**
     * Two exceptions are equal when their causes are equal or both null. Request and message are
     * not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ApiException)) {
            return false;
        }
        ApiException ex = (ApiException) obj;
        if (this.getCause() != null) {
            return this.getCause().equals(ex.getCause());
        }
        return ex.getCause() == null;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName()+"["+getMessage()+"]";
    }
}

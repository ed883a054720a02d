package unnamed;

public class ApiException extends Exception {

    private final ApiRequest status;

    /**
     * Builds an exception with no cause.
     */
    public ApiException(ApiRequest status, String errorMessage) {
        this(status, errorMessage, null);
    }

    public ApiException(ApiRequest status, String errorMessage, Exception cause) {
        super(errorMessage, cause);
        this.status = status;
    }

    public ApiRequest getStatus() {
        return status;
    }

    /**
     * Two exceptions are equal when their causes are equal or both null. Status and message are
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

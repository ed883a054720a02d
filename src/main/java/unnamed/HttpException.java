/*
 * Checked exception carrying an HTTP status code and the server's message.
 */
package unnamed;

public class HttpException extends Exception {
    private final String message;
    private final int errorCode;

    public HttpException(Exception cause) {
        super(cause);
        this.message = "";
        // The cause-only form has no HTTP detail, so the code is 0 and the message empty.
        this.errorCode = 0;
    }

    public HttpException(String message, int code) {
        // For example, ("Not Found", 404) gives the text http error code = 404; message='Not
        // Found'.
        super("http error code = " + code + "; message='" + message + "'");
        this.message  = message;
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return message;
    }
}

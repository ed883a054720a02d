/*
 * Stand-in for Google Play services' task, as the Google sign-in stand-in hands its result: the
 * account, or the exception that getResult throws when it is of the type asked for.
 */
package unnamed;

public class SignInResultTask<T> {

    private final T result;
    private final Exception exception;

    public SignInResultTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception == null) {
            return result;
        }
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        throw new IllegalStateException(exception);
    }
}

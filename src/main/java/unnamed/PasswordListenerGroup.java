/*
 * Composite PasswordListener that forwards each save result to every listener in the list, so one
 * group stands in for many.
 */
package unnamed;

/**
 * Hands each password event on to every listener added.
 */
public class PasswordListenerGroup extends ListenerList<PasswordListener> implements PasswordListener {

    @Override
    protected PasswordListener[] newArray(int size) {
        return new PasswordListener[size];
    }

    @Override
    public void onPasswordSaved(String password) {
        for (PasswordListener listener : getListeners()) {
            listener.onPasswordSaved(password);
        }
    }

    @Override
    public void onPasswordSaveFailed(ApiException error) {
        // A failure reaches every listener with the same error object.
        for (PasswordListener listener : getListeners()) {
            listener.onPasswordSaveFailed(error);
        }
    }
}

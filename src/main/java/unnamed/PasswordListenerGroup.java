package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each password event on to every listener added.
 */
public class PasswordListenerGroup implements PasswordListener {

    private final List<PasswordListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(PasswordListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onPasswordSaved(String password) {
        for (PasswordListener listener : listeners) {
            listener.onPasswordSaved(password);
        }
    }

    @Override
    public void onPasswordSaveFailed(ApiException error) {
        for (PasswordListener listener : listeners) {
            listener.onPasswordSaveFailed(error);
        }
    }
}

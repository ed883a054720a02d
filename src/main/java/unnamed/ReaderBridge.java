package unnamed;

/**
 * The reader notifier: the listeners of the reader's account, which AccountService tells of each
 * outcome of its calls.
 */
public class ReaderBridge extends ListenerList<AccountService.Listener> {

    @Override
    protected AccountService.Listener[] newArray(int size) {
        return new AccountService.Listener[size];
    }

    /**
     * Tells the listeners that the reader's sign-in providers were stored anew (onSettingsSaved).
     */
    public void notifyProvidersChanged() {
        for (AccountService.Listener listener : getListeners()) {
            listener.onSettingsSaved();
        }
    }
}

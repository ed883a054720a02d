package unnamed;

/**
 * Listener group that forwards each call to all its listeners.
 */
public class ListenerGroup extends BaseListenerGroup<StringHandler> implements StringHandler {

    @Override
    protected StringHandler[] createArray(int size) {
        return new StringHandler[size];
    }

    @Override
    public void handle(String s) {
        StringHandler[] array = getListeners();
        for (StringHandler listener: array) {
            listener.handle(s);
        }
    }
}

package unnamed;

/**
 * Listener group that forwards each call to all its listeners.
 */
public class ListenerGroup extends ListenerList<StringHandler> implements StringHandler {

    @Override
    protected StringHandler[] newArray(int size) {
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

package unnamed;

/**
 * Listener group that forwards each call to all its listeners.
 */
public class StringHandlerGroup extends ListenerList<StringHandler> implements StringHandler {

    @Override
    protected StringHandler[] newArray(int size) {
        return new StringHandler[size];
    }

    @Override
    public void handle(String s) {
        for (StringHandler listener: getListeners()) {
            listener.handle(s);
        }
    }
}

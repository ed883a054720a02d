/*
 * Forwards each dispatched event to every registered listener in turn, and is itself a listener,
 * so broadcasters can be nested.
 */
package unnamed;

public class EventListenerBroadcaster<T extends ListenerEvent> extends ListenerList<EventListener<T>> implements EventListener<T> {

    @Override
    public void dispatch(T event) {
        for(EventListener<T> listener : getListeners()) {
            listener.dispatch(event);
        }
    }

    @Override
    protected EventListener<T>[] newArray(int size) {
        return new EventListener[size];
    }
}

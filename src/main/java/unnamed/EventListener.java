/*
 * Receives events of one ListenerEvent subtype through dispatch.
 */
package unnamed;

public interface EventListener<T extends ListenerEvent> {
    void dispatch(T event);
}

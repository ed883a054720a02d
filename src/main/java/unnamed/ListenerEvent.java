package unnamed;

/**
 * An event that an {@link EventListener} is told of.
 */
public interface ListenerEvent {
}

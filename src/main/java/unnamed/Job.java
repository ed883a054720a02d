package unnamed;

/**
 * One job of a QueuedTask.
 */
public interface Job extends Attachable {
}

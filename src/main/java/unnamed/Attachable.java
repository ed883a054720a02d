package unnamed;

/**
 * A task that runs once attached to ServiceContext's registry (ServiceBase.attach).
 */
public interface Attachable extends Runnable {
}

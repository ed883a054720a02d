package unnamed;

/**
 * Starts a sync with the server when a purchase may have changed what the reader may read: each
 * request queues the sync's first call, the check of the connection's read rights, whose answer
 * the annotation sync's listeners hear.
 */
public class Synchronizer extends ServiceBase {

    public Synchronizer(ServiceContext context) {
        super(context);
    }

    public void requestSync() {
        attach(new ConnectionCheckTask(getContext()));
    }
}

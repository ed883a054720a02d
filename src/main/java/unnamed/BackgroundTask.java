package unnamed;

/**
 * A task of a TaskGroup that works in the background, in execute, as its ExecutionMode says.
 */
public abstract class BackgroundTask extends ServiceBase implements SyncTask {

    private final ExecutionMode mode;

    protected BackgroundTask(ServiceContext context, ExecutionMode mode) {
        super(context);
        this.mode = mode;
    }

    protected abstract void execute();

    @Override
    public void call() {
        logger.debug("{} runs {}", getClass().getSimpleName(), mode);
        execute();
    }

    /**
     * Where a task works: LOCAL, on the device's own files.
     */
    public enum ExecutionMode {
        LOCAL
    }
}

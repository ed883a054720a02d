package unnamed;

/**
 * A task that runs jobs one after another at its thread priority (normal unless setPriority):
 * prepare, then each job that nextJob gives until it gives null.
 */
public abstract class QueuedTask extends ServiceBase implements Attachable {

    private int priority = Thread.NORM_PRIORITY;

    protected QueuedTask(ServiceContext context) {
        super(context);
    }

    protected void setPriority(int priority) {
        this.priority = priority;
    }

    protected abstract void prepare();

    protected abstract Job nextJob();

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        int previous = thread.getPriority();
        thread.setPriority(priority);
        try {
            prepare();
            for (Job job = nextJob(); job != null; job = nextJob()) {
                job.run();
            }
        } finally {
            thread.setPriority(previous);
        }
    }
}

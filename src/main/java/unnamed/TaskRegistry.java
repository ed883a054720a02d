package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks attached to it one after another, in the order attached, on its own thread, and
 * tells each task's ReadRights when the task has finished.
 */
public class TaskRegistry {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "TaskRegistry");
        thread.setDaemon(true);
        return thread;
    });

    public void register(Attachable target, ReadRights rights) {
        executor.execute(() -> {
            try {
                target.run();
            } catch (RuntimeException e) {
                logger.error("Task failed: " + target, e);
            } finally {
                if (rights != null) {
                    rights.onFinished();
                }
            }
        });
    }
}

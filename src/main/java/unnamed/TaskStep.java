package unnamed;

/**
 * One step of a MultiStepTask.
 */
public interface TaskStep extends SyncTask {
}

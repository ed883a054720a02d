package unnamed;

/**
 * One task of a TaskGroup; a failure stops the group.
 */
public interface SyncTask {

    void call() throws ApiException;
}

package unnamed;

/**
 * Told how far a document's task has come: current of max steps.
 */
public abstract class ProgressListener {
  public abstract void onProgress(long docId, long taskId, int max, int current);
}

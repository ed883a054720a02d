/*
 * Converts raw progress counts into throttled percentage reports.
 */
package unnamed;

public abstract class PercentProgressListener extends ProgressListener {
  public abstract void reportPercent(long docId, long taskId, int percent);

  @Override
  public void onProgress(long docId, long taskId, int max, int current) {
    // The step gives about 20 reports, e.g. max 50 gives step 3, so current 3, 6, ... and 50
    // report; max under 20 gives step 1.
    int step = new Double(Math.ceil((double) max / 20)).intValue();
    if (max == current || current % step == 0) {
      reportPercent(docId, taskId, new Double(100.0 * current / max).intValue());
    }
  }
}

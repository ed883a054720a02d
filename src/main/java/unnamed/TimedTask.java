/*
 * A Runnable base that stamps wall-clock and elapsed time at construction. When run, it skips if
 * the owner is stopped, and otherwise runs execute and reports any exception.
 */
package unnamed;

abstract class TimedTask implements Runnable {

    final ActivityHelper owner;
    final long startTime;
    final long startElapsed;
    final boolean notifyOnError;

    TimedTask(ActivityHelper owner, boolean notifyOnError) {
        this.owner = owner;
        this.startTime = owner.clock.currentTimeMillis();
        this.startElapsed = owner.clock.elapsedRealtime();
        this.notifyOnError = notifyOnError;
    }

    abstract void execute();

    protected void onSkipped() {
    }

    @Override
    public final void run() {
        if (ActivityHelper.isStopped(owner)) {
            onSkipped();
            return;
        }
        try {
            execute();
        } catch (Exception ex) {
            ActivityHelper.reportError(owner, ex, false, this.notifyOnError);
            // onSkipped also runs after a failed execute; Errors are not caught and leave run.
            onSkipped();
        }
    }
}

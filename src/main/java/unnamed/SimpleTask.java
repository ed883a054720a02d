package unnamed;

/**
 * A task of a TaskGroup that does its work on the device, in perform.
 */
public abstract class SimpleTask implements SyncTask {

    protected abstract void perform();

    @Override
    public void call() {
        perform();
    }
}

package unnamed;

/**
 * Told by the registry when the task it was attached with has finished, whatever its outcome.
 */
public abstract class ReadRights {

    public abstract void onFinished();
}

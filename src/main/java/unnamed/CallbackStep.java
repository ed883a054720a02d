package unnamed;

/**
 * A step of a MultiStepTask that tells of the steps before it, in perform.
 */
public abstract class CallbackStep extends SimpleTask implements TaskStep {
}

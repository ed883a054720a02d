/*
 * Abstract hook that receives a primary throwable together with a suppressed one.
 */
package unnamed;

abstract class ThrowableSuppressionStrategy {
    public abstract void reportSuppressed(Throwable primary, Throwable suppressed);
}

package unnamed;

/**
 * A message, as the extension accessors see it.
 */
public interface LiteMessageContract {
}

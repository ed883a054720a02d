/*
 * Gives each owner class a new Logger named after its full class name.
 */
package unnamed;

public final class LoggerFactory {

  private LoggerFactory() {
  }

  public static Logger getLogger(Class<?> owner) {
    return new Logger(owner.getName());
  }
}

package unnamed;

import java.util.logging.Level;

/**
 * The project's logger over java.util.logging. Services take an instance from
 * LoggerFactory.getLogger, with '{}' placeholders in their messages; the image loader uses the
 * static calls, and setEnabled switches every Logger on or off.
 */
public class Logger {

  private static volatile boolean enabled = true;

  private final java.util.logging.Logger target;

  Logger(String name) {
    this.target = java.util.logging.Logger.getLogger(name);
  }

  public static void setEnabled(boolean enabled) {
    Logger.enabled = enabled;
  }

  public static void warn(String message) {
    if (enabled) {
      java.util.logging.Logger.getLogger("ImageLoader").warning(message);
    }
  }

  public void debug(String message, Object... args) {
    log(Level.FINE, message, args);
  }

  public void info(String message, Object... args) {
    log(Level.INFO, message, args);
  }

  public void warn(String message, Object... args) {
    log(Level.WARNING, message, args);
  }

  public void error(String message, Throwable cause) {
    if (enabled) {
      target.log(Level.SEVERE, message, cause);
    }
  }

  public Timer startTimer(String name) {
    return new Timer(name);
  }

  private void log(Level level, String message, Object... args) {
    if (!enabled || !target.isLoggable(level)) {
      return;
    }
    StringBuilder text = new StringBuilder();
    int from = 0;
    int arg = 0;
    for (int at = message.indexOf("{}"); at >= 0 && arg < args.length; at = message.indexOf("{}", from)) {
      text.append(message, from, at).append(args[arg++]);
      from = at + 2;
    }
    target.log(level, text.append(message.substring(from)).toString());
  }

  /**
   * Measures one operation and logs its duration when it stops.
   */
  public class Timer {
    private final String name;
    private final long start = System.nanoTime();

    Timer(String name) {
      this.name = name;
    }

    public void stop(String result) {
      debug("{} {} in {} ms", name, result, (System.nanoTime() - start) / 1000000);
    }
  }
}

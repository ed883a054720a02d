package unnamed;

public class TarUtils {

  /**
   * Reads an octal number field: leading spaces and zeros are skipped, and a space or NUL ends
   * it.
   */
  public static long parseOctal(byte[] header, int offset, int length) {
    long result = 0;
    boolean leading = true;
    for (int i = offset; i < offset + length; i++) {
      byte b = header[i];
      if (b == 0) {
        break;
      }
      if (b == ' ' || b == '0') {
        if (leading) {
          continue;
        }
        if (b == ' ') {
          break;
        }
      }
      leading = false;
      result = (result << 3) + (b - '0');
    }
    return result;
  }
}

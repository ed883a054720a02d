package unnamed;

/**
 * The fields of a tar entry's 512-byte header block.
 */
public class TarHeader {
  public StringBuilder name;
  public int mode;
  public int userId;
  public int groupId;
  public long size;
  public long modTime;
  public int checksum;
  public byte linkFlag;
  public StringBuilder linkName;
  public StringBuilder magic;
  public StringBuilder userName;
  public StringBuilder groupName;
  public int devMajor;
  public int devMinor;
  public StringBuilder prefix;

  /**
   * Reads a NUL-terminated field of at most length bytes.
   */
  public static StringBuilder parseString(byte[] header, int offset, int length) {
    StringBuilder result = new StringBuilder(length);
    for (int i = offset; i < offset + length && header[i] != 0; i++) {
      result.append((char) (header[i] & 0xFF));
    }
    return result;
  }
}

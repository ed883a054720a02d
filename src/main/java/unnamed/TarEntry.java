/*
 * Parses one tar header block into a TarHeader using fixed field offsets, then exposes the entry's
 * full path and size. The constructor reads the whole header at once, so the getters are only
 * meaningful after it has run.
 */
package unnamed;

public class TarEntry {
  protected TarHeader header;

  private TarEntry() {
    this.header = new TarHeader();
  }

  public TarEntry(byte[] headerBuf) {
    this();
    parseHeader(headerBuf);
  }

  public String getName() {
    String name = header.name.toString();
    // A non-empty prefix is joined with "/", e.g. prefix "a/b" and name "c.txt" give "a/b/c.txt".
    if (header.prefix != null && !header.prefix.toString().equals("")) {
      name = header.prefix.toString() + "/" + name;
    }
    return name;
  }

  /**
   * Numeric fields are octal text, e.g. size at offsets 124..135 and checksum at 148..155; the
   * buffer must reach offset 500.
   */
  public void parseHeader(byte[] header) {
    this.header.name = TarHeader.parseString(header, 0, 100);
    this.header.mode = (int) TarUtils.parseOctal(header, 100, 8);
    this.header.userId = (int) TarUtils.parseOctal(header, 108, 8);
    this.header.groupId = (int) TarUtils.parseOctal(header, 116, 8);
    this.header.size = TarUtils.parseOctal(header, 124, 12);
    this.header.modTime = TarUtils.parseOctal(header, 136, 12);
    this.header.checksum = (int) TarUtils.parseOctal(header, 148, 8);
    // The type flag is a single raw byte, not octal text.
    this.header.linkFlag = header[156];
    this.header.linkName = TarHeader.parseString(header, 157, 100);
    this.header.magic = TarHeader.parseString(header, 257, 8);
    this.header.userName = TarHeader.parseString(header, 265, 32);
    this.header.groupName = TarHeader.parseString(header, 297, 32);
    this.header.devMajor = (int) TarUtils.parseOctal(header, 329, 8);
    this.header.devMinor = (int) TarUtils.parseOctal(header, 337, 8);
    this.header.prefix = TarHeader.parseString(header, 345, 155);
  }

  public long getSize() {
    return header.size;
  }

}

/*
 * Plain unit tests of small helpers: tar header parsing, little-endian zip shorts, a line reader
 * with a tiny buffer, a length-limited stream, decimal parsing and formatting, and a few small
 * containers and strings. Inputs are built by hand from strings and byte arrays through stream()
 * and put().
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StreamHelpersTest {

  @Test
  public void tarEntryReadsNamePrefixAndOctalSize() {
    // Tar header: name at offset 0, octal size at 124, name prefix at 345; unwritten bytes stay
    // zero.
    byte[] header = new byte[512];
    put(header, 0, "book.epub");
    // Octal 1750 is 1*512 + 7*64 + 5*8 = 1000 bytes.
    put(header, 124, "00000001750 ");
    put(header, 345, "docs");
    TarEntry entry = new TarEntry(header);
    assertEquals("docs/book.epub", entry.getName());
    assertEquals(1000, entry.getSize());
    // A NUL at the start of the prefix makes it empty, so the name gets no directory part.
    put(header, 345, "\0");
    assertEquals("book.epub", new TarEntry(header).getName());
  }

  @Test
  public void zipShortIsLittleEndian() {
    assertArrayEquals(new byte[] {0x34, 0x12}, ZipShort.toBytes(0x1234));
    // Reads from offset 1: low byte 0xFE, high byte 0xFF give 0xFFFE.
    assertEquals(0xFFFE, new ZipShort(new byte[] {0, (byte) 0xFE, (byte) 0xFF}, 1).getValue());
    assertEquals(new ZipShort(7), new ZipShort(new ZipShort(7).toBytes(), 0));
  }

  @Test
  public void lineReaderSplitsLinesAcrossRefills() throws IOException {
    // A 4-byte buffer is shorter than most lines, so lines span refills; both CRLF and LF end a
    // line, and an empty line reads as "".
    LineReader reader = new LineReader(stream("first\r\nsecond line\n\nlast\n"), 4, StandardCharsets.UTF_8);
    assertEquals("first", reader.readLine());
    assertEquals("second line", reader.readLine());
    assertEquals("", reader.readLine());
    assertEquals("last", reader.readLine());
    // At the end of input readLine throws EOFException rather than returning null.
    try {
      reader.readLine();
      fail();
    } catch (EOFException expected) {
    }
    reader.close();
    try {
      reader.readLine();
      fail();
    } catch (IOException expected) {
      assertEquals("LineReader is closed", expected.getMessage());
    }
    try {
      // The two-argument constructor over an empty stream throws IllegalArgumentException.
      new LineReader(stream(""), StandardCharsets.ISO_8859_1);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void limitedInputStreamStopsAtItsLimit() throws IOException {
    // Limit 5 over "abcdefgh": after 'a' a read of up to 8 returns 4 (bcde), then -1; after reset,
    // skip(8) is capped at 5.
    InputStream in = new LimitedInputStream(stream("abcdefgh"), 5);
    in.mark(10);
    assertEquals('a', in.read());
    byte[] buffer = new byte[8];
    assertEquals(4, in.read(buffer, 0, 8));
    assertEquals(-1, in.read());
    in.reset();
    assertEquals(5, in.skip(8));
    assertEquals(0, in.available());
  }

  @Test
  public void decimalsParseAndFormat() {
    assertEquals(12.5f, DecimalUtils.parseDecimal("12.5"), 0.0001f);
    assertEquals(3.05f, DecimalUtils.parseDecimal("3.05"), 0.0001f);
    assertEquals(7f, DecimalUtils.parseDecimal("7"), 0f);
    assertEquals("1234.5", DecimalUtils.formatDecimal(1234.5f));
    // One third comes out with two decimals, 1234.5 with one.
    assertEquals("0.33", DecimalUtils.formatDecimal(1f / 3));
  }

  @Test
  public void smallContainersAndStrings() {
    // remove() returns the last offered item first.
    FrontDeque<String> deque = new FrontDeque<>();
    deque.offer("a");
    deque.offer("b");
    assertEquals("b", deque.remove());
    assertEquals("a", deque.remove());

    MetadataBase parent = new MetadataBase();
    parent.values.put("lang", "de");
    parent.values.put("region", "AT");
    // The child's own values win; keys it lacks, like "region", come from the parent.
    ChainedMetadata child = new ChainedMetadata(parent);
    child.values.put("lang", "en");
    child.values.put("size", "2");
    assertEquals("en", child.getValues().get("lang"));
    assertEquals("AT", child.getValues().get("region"));
    assertEquals("2", child.getValues().get("size"));

    assertEquals("", Strings.nullToEmpty(null));
    assertEquals("12", Strings.nullToEmpty(12));
    assertEquals("http error code = 404; message='gone'", new HttpException("gone", 404).getMessage());
  }

  private static InputStream stream(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Copies the ASCII bytes with no terminator; the following zeros of the header end the field.
   */
  private static void put(byte[] header, int offset, String text) {
    byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(bytes, 0, header, offset, bytes.length);
  }
}

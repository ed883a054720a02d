package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Splits a byte stream into lines at '\n' and decodes each line. Only UTF-8 is accepted. The bytes
 * from start up to end have been read but not yet returned.
 */
class LineReader implements Closeable {

    private final InputStream in;
    private final Charset charset;
    private byte[] buf;

    private int start;
    private int end;

    /**
     * Creates a new read for the specified input stream buffer size.
     *
     * @param in the input stream
     * @param capacity the capacity of this line reader's internal byte array
     * @param charset the charset used to decode bytes  
     * @exception IllegalArgumentException if {@code capacity < 0} or the charset is not supported
     * @exception NullPointerException if {@code in} or {@code charset} is null  
     */
    public LineReader(InputStream in, int capacity, Charset charset) { 
        if (in == null || charset == null)
            throw new NullPointerException();
        if (capacity < 0)
            throw new IllegalArgumentException("capacity <= 0");
        // Any charset not equal to StandardCharsets.UTF_8 is rejected here, so decoding in readLine cannot
        // fail on the charset name.
        if (!charset.equals(StandardCharsets.UTF_8))
            throw new IllegalArgumentException("Unsupported encoding");

        this.in = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }
    
    /**
     * Creates a new line reader for the specified input stream and  
     * an internal byte array buffer size of {@code 8192} bytes.
     * 
     * @param in the input stream
     * @param charset the charset used to decode bytes 
     * @exception NullPointerException if {@code in} or {@code charset} is null
     */
	public LineReader(InputStream in, Charset charset) {
		this(in, 8192, charset);
	}
	
    /*
     * Refills the buffer from its beginning. Throws an EOFException when the
     * end of the stream has been reached.
     */
    private void fill() throws IOException  {
        int n = in.read(buf, 0, buf.length);
        if (n == -1)
            throw new EOFException();
    	start = 0;
        end = n;
    }
	
	/**
	 * Reads one line of text from this line reader, without the trailing 
	 * line feed and an optional carriage return before it.
	 * 
	 * @return A string representing the line read
	 * @throws java.io.EOFException       if the end of the input stream has been reached
	 *                                    
	 * @throws java.io.IOException        if the reader is closed, or
	 *                                    an I/O error occurs
	 */
	public String readLine() throws IOException {
        // Locks on the stream rather than on this reader, so readLine and close never interleave.
        synchronized (in) {
            if (buf == null)
                throw new IOException("LineReader is closed");
      
            // Refill when no unread bytes are left
            if (start >= end)
                fill();
           
	        int i;
	        for (i = start; i != end; ++i) 
	            if (buf[i] == '\n') 
	            	break;
	        // If the line feed is found within the buffer 
	        if (i != end) { 
	            // Drop a carriage return directly before the line feed
	            final int newEnd = (i != start && buf[i - 1] == '\r') ? i - 1 : i;
            
	            // Bytes -> String 
	            String s = new String(buf, start, newEnd - start, charset.name());
	            // 'i' was at the index of the '\n' char, so we lose that here 
	            start = i + 1;
	            return s;
            }
            
            /*
             *  The line continues past the buffered bytes, so collect it across 
             *  refills in a {@code ByteArrayOutputStream} and strip the final '\r'.   
             */
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - start + 80) {
            	// Inside this class, buf and count are the stream's own protected fields, not the
            	// reader's buffer.
            	@Override 
                public String toString() {
                    // Strips one trailing '\r'. This covers a CR LF pair split across a refill: if
                    // the buffer ended "ab\r" and the next fill starts with '\n', the '\r' is
                    // already in out.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        // This String constructor declares UnsupportedEncodingException, but the
                        // constructor admits only UTF-8, so this is not expected to run.
                        throw new AssertionError(e); // Charset is validated in the ctor
                    }
                }
            };
            
            while (true) {
                out.write(buf, start, end - start);
                // Marks the buffer empty before refilling, so the same bytes are not copied again
                // if fill throws EOFException. The partial line in out is then dropped, and the
                // call ends with that exception.
                end = -1;
                fill();
                // Try again 
                for (i = start; i != end; ++i)
                    if (buf[i] == '\n')
                        break;
                if (i != end) {
                    // A '\n' at the very start of the new buffer adds nothing to the line.
                    if (i != start) 
                    	out.write(buf, start, i - start);
                    // Bytes after the '\n' stay buffered for the next call.
                    start = i + 1;
                    return out.toString();
                }
            }
        }
        
	}
	
	/**
	 * Closes this line reader and releases any system resources associated 
	 * with it. Once it is closed, further {@code readLine} calls will throw an 
	 * {@code IOException}. Closing a previously closed reader
	 * has no effect.
	 * 
	 * @throws IOException if an I/O error occurs
	 */
	@Override
	public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                // A null buffer marks the reader closed. readLine checks for it, and a second
                // close skips in.close().
                buf = null;
                in.close();
            }
        }
	}
	
}

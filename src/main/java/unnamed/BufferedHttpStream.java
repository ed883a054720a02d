package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffers a stream that comes over http, so that the decoder reads it in large blocks.
 */
public class BufferedHttpStream extends BufferedInputStream {
	public BufferedHttpStream(InputStream in) {
		super(in, 32 * 1024);
	}
}

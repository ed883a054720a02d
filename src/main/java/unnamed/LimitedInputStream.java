/*
 * Caps how many bytes can be read from a wrapped stream: remaining counts down on every read and
 * skip, and once it reaches zero both read methods report end of stream. mark saves the current
 * count so that reset can restore it together with the wrapped stream's position.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps another {@link InputStream}, ensuring that no more than a certain number of bytes are read.
 */
final class LimitedInputStream extends FilterInputStream {
    /**
     * -1 means mark has never been called, and reset refuses to run in that state.
     */
    private long markedLimit = -1;
    private long remaining;

    LimitedInputStream(InputStream in, long limit) {
        super(in);
        if (in == null) {
            // throw null raises a NullPointerException, so a null stream is rejected before the
            // limit is stored.
            throw null;
        }
        remaining = limit;
    }

    @Override
    public final int available() throws IOException {
        return (int) Math.min(in.available(), remaining);
    }

    @Override
    public synchronized final void mark(int readLimit) {
        in.mark(readLimit);
        markedLimit = remaining;
    }

    @Override
    public final int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int result = in.read();
        if (result != -1) {
            remaining--;
        }
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        // Clamping len stops one call from overshooting; with 3 bytes left and len 10, at most 3
        // bytes are requested.
        len = (int) Math.min(len, remaining);
        int result = in.read(b, off, len);
        if (result != -1) {
            remaining -= result;
        }
        return result;
    }

    @Override
    public synchronized final void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (markedLimit == -1) {
            throw new IOException("Mark not set");
        }

        in.reset();
        remaining = markedLimit;
    }

    @Override
    public final long skip(long n) throws IOException {
        // Only the bytes the wrapped stream actually skipped are subtracted from remaining.
        n = Math.min(n, remaining);
        long result = in.skip(n);
        remaining -= result;
        return result;
    }
}

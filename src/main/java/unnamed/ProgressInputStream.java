package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an answer of a known length and tells the request's callback how much of it has been
 * read; an answer of unknown length (-1) tells nothing.
 */
class ProgressInputStream extends FilterInputStream {

    private final long length;
    private final ServiceCallback callback;
    private long count;

    ProgressInputStream(InputStream in, long length, ServiceCallback callback) {
        super(in);
        this.length = length;
        this.callback = callback;
    }

    @Override
    public int read() throws IOException {
        int result = in.read();
        if (result != -1) {
            advance(1);
        }
        return result;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = in.read(b, off, len);
        if (result > 0) {
            advance(result);
        }
        return result;
    }

    private void advance(int read) {
        count += read;
        if (length > 0) {
            callback.onProgress(100.0 * count / length);
        }
    }
}

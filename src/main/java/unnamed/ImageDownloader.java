package unnamed;

import java.io.InputStream;

/**
 * Opens the stream of an image URI.
 */
public interface ImageDownloader {
	InputStream getStream(String uri, Object extra);
}

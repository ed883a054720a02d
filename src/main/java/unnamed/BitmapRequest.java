package unnamed;

/**
 * One decoding: the URI, the downloader that opens it, and the size and fit it is decoded for.
 */
public final class BitmapRequest {
	final String uri;
	final ImageDownloader downloader;
	final ImageSize size;
	final ViewSize fit;
	
	BitmapRequest(String uri, ImageDownloader downloader, ImageSize size, ViewSize fit) {
		this.uri = uri;
		this.downloader = downloader;
		this.size = size;
		this.fit = fit;
	}
}

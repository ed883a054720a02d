package unnamed;

/**
 * A width and height in pixels.
 */
public final class ImageSize {
	final int width;
	final int height;
	
	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

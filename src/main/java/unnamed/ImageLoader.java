package unnamed;

import android.widget.ImageView;

/**
 * The app's image loader: App gives it the one config at start, and every load runs through it.
 */
public final class ImageLoader {
	static ImageLoaderConfig config;
	
	private ImageLoader() {
	}
	
	public static void init(ImageLoaderConfig config) {
		ImageLoader.config = config;
	}
	
	public static void load(String uri, ImageView imageView) {
		ImageLoaderUtil.displayImage(uri, imageView, new ImageLoadListener() {
		});
	}
}

package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows an image in an ImageView through the config that ImageLoader was given. A bitmap in the
 * memory cache is shown at once; else the config's executor (the one for cached images when the
 * disk cache holds the URI) fetches and decodes it to the view's size, an http or https image
 * first saved to the disk cache through the network downloader, every local read through the
 * local one.
 */
public final class ImageLoaderUtil {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The memory cache key of each view's latest load; read and written on the main thread. */
	private static final Map<View, String> pendingKeys = new WeakHashMap<>();
	
	private ImageLoaderUtil() {
	}
	
	public static void displayImage(String uri, ImageView imageView, ImageLoadListener listener) {
		ImageLoaderConfig config = ImageLoader.config;
		ImageViewTarget target = new ImageViewTarget(imageView);
		// The view's size, capped at the config's largest image size, which also stands in for a
		// side the view has no size for.
		ImageSize maxSize = config.getMaxImageSize();
		int width = target.getWidth();
		int height = target.getHeight();
		ImageSize size = new ImageSize(width <= 0 || width > maxSize.width ? maxSize.width : width,
				height <= 0 || height > maxSize.height ? maxSize.height : height);
		ViewSize fit = target.getSize();
		String key = uri + "_" + size.width + "x" + size.height;
		
		listener.onLoadingStarted(uri, imageView);
		Bitmap cached = config.memoryCache.get(key);
		if (cached != null) {
			pendingKeys.remove(imageView);
			config.displayOptions.displayer.onBitmapLoaded(cached, target, BitmapOptions.MEMORY_CACHE);
			listener.onLoadingComplete(uri, imageView, cached);
			return;
		}
		pendingKeys.put(imageView, key);
		boolean onDisk = config.diskCache.get(uri) != null;
		(onDisk ? config.taskExecutorForCached : config.taskExecutor).execute(() -> {
			BitmapOptions from = onDisk ? BitmapOptions.DISK_CACHE : BitmapOptions.NETWORK;
			Bitmap bitmap = null;
			ImageLoadError error = null;
			try {
				bitmap = load(config, uri, size, fit);
				if (bitmap == null) {
					error = ImageLoadError.DECODING_ERROR;
				} else {
					config.memoryCache.put(key, bitmap);
				}
			} catch (Exception e) {
				error = e instanceof IOException ? ImageLoadError.IO_ERROR : ImageLoadError.UNKNOWN;
			}
			Bitmap loaded = bitmap;
			ImageLoadError failure = error;
			mainHandler.post(() -> {
				View view = target.getView();
				if (view == null || !key.equals(pendingKeys.get(view))) {
					listener.onLoadingCancelled(uri, view);
					return;
				}
				pendingKeys.remove(view);
				if (failure != null) {
					listener.onLoadingFailed(uri, view, failure);
				} else {
					config.displayOptions.displayer.onBitmapLoaded(loaded, target, from);
					listener.onLoadingComplete(uri, view, loaded);
				}
			});
		});
	}
	
	private static Bitmap load(ImageLoaderConfig config, String uri, ImageSize size, ViewSize fit) throws IOException {
		File file = config.diskCache.get(uri);
		Scheme scheme = Scheme.ofUri(uri);
		if (file == null && (scheme == Scheme.HTTP || scheme == Scheme.HTTPS)) {
			try (InputStream in = config.networkDownloader.getStream(uri, null)) {
				file = config.diskCache.save(uri, in);
			}
		}
		String source = file != null ? Uri.fromFile(file).toString() : uri;
		return config.bitmapLoader.load(new BitmapRequest(source, config.localDownloader, size, fit));
	}
}

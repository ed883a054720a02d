/*
 * Builds the image loader's default parts: a fixed thread pool, a disk cache under the app cache
 * folder, a memory cache limited in bytes, a downloader that opens URIs by scheme and a decoder
 * that samples images down. The decoder reads each image through the request's downloader twice,
 * once for its bounds and once for its pixels.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * The defaults that ImageLoaderConfig.Builder fills in for each part it was not given.
 */
public final class ConfigFactory {
	private ConfigFactory() {
	}
	
	public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueOrder queueOrder) {
		// Core and maximum size are equal, so the pool keeps threadPoolSize threads and the zero
		// keep-alive never ends one; queueOrder supplies the work queue.
		return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queueOrder.createQueue(),
				runnable -> {
					Thread thread = new Thread(runnable, "image-loader");
					thread.setPriority(threadPriority);
					return thread;
				});
	}
	
	public static FileNameGenerator createFileNameGenerator() {
		return new StringHashDigester();
	}
	
	public static DiskCache createDiskCache(Context context, FileNameGenerator fileNameGenerator, long maxBytes, int maxFileCount) {
		return new DiskCache(new File(context.getCacheDir(), "images"), fileNameGenerator, maxBytes, maxFileCount);
	}
	
	/**
	 * A size of zero takes an eighth of the app's memory class.
	 */
	public static MemoryCache createMemoryCache(Context context, int maxBytes) {
		if (maxBytes == 0) {
			// Example: a memory class of 64 gives 64 * 1024 * 1024 / 8 = 8388608 bytes, that is 8
			// MB.
			maxBytes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 8;
		}
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizing entries by byte count makes maxBytes a limit in bytes, not in entries.
				return bitmap.getByteCount();
			}
		};
		return new MemoryCache() {
			@Override
			public Bitmap get(String key) {
				return cache.get(key);
			}
			
			@Override
			public void put(String key, Bitmap bitmap) {
				cache.put(key, bitmap);
			}
		};
	}
	
	/**
	 * Opens file, content, http and https URIs.
	 */
	public static ImageDownloader createDownloader(Context context) {
		// The extra argument is ignored, and each call opens a new stream.
		return (uri, extra) -> openStream(context, uri);
	}
	
	/**
	 * The decoder: reads the image's bounds, then decodes it with the largest power-of-two
	 * sample size that keeps it at least the request's size (by the larger side ratio when it
	 * fits inside, by the smaller when it is cropped).
	 */
	public static BitmapLoader createBitmapLoader(boolean logEnabled) {
		return request -> {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass fills only outWidth and outHeight. The stream
			// is opened again below because this one has been read and closed.
			decode(request, options);
			int widthRatio = options.outWidth / request.size.width;
			int heightRatio = options.outHeight / request.size.height;
			// Example: a 4000 x 3000 image requested at 500 x 500 gives ratios 8 and 6; FIT_INSIDE
			// takes 8, other fits take 6.
			int ratio = request.fit == ViewSize.FIT_INSIDE ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio);
			options.inJustDecodeBounds = false;
			// highestOneBit rounds down to a power of two. 8 stays 8, giving 500 x 375, and 6
			// becomes 4, giving 1000 x 750. An image smaller than the request gives ratio 0 and
			// sample size 1.
			options.inSampleSize = Math.max(1, Integer.highestOneBit(ratio));
			Bitmap bitmap = decode(request, options);
			if (bitmap == null && logEnabled) {
				Logger.warn("Image can't be decoded [" + request.uri + "]");
			}
			return bitmap;
		};
	}
	
	@SneakyThrows(IOException.class)
	private static Bitmap decode(BitmapRequest request, BitmapFactory.Options options) {
		try (InputStream in = request.downloader.getStream(request.uri, null)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}
	
	@SneakyThrows(IOException.class)
	private static InputStream openStream(Context context, String uri) {
		// Any scheme not listed throws IOException, which SneakyThrows lets escape unchecked.
		switch (Scheme.ofUri(uri)) {
			case HTTP:
			case HTTPS:
				return new URL(uri).openConnection().getInputStream();
			case FILE:
				return new FileInputStream(Uri.parse(uri).getPath());
			case CONTENT:
				return context.getContentResolver().openInputStream(Uri.parse(uri));
			default:
				throw new IOException("Unsupported image URI: " + uri);
		}
	}
}

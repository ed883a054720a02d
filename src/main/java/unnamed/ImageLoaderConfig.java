/*
 * Holds the image loader settings that Builder collects. build runs applyDefaults, which uses
 * ConfigFactory to fill any executor, cache, downloader or bitmap loader left unset and supplies
 * simple display options. The private constructor then copies the builder's fields. Besides the
 * chosen downloader, the config keeps two wrappers around it: one refuses HTTP and HTTPS URIs, and
 * one buffers their streams. Each construction also passes the builder's log flag to
 * Logger.setEnabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * Immutable snapshot of loader settings. Only Builder.build() creates it, after applyDefaults()
 * has filled in every unset executor, cache, downloader, bitmap loader and display option.
 */
public final class ImageLoaderConfig {
	
	final Resources resources;
	
	final int maxImageWidth;
	final int maxImageHeight;
	final int memoryCacheSize;
	final int memoryCacheCount;
	
	final MemoryCacheBackend decoder;
	final Executor taskExecutor;
	final Executor taskExecutorForCached;
	final boolean customTaskExecutor;
	final boolean customTaskExecutorForCached;
	final int threadPoolSize;
	final int threadPriority;
	
	final QueueOrder queueOrder;
	
	final MemoryCache memoryCache;
	final DiskCache diskCache;
	
	final ImageDownloader downloader;
	final BitmapLoader bitmapLoader;
	final DisplayImageOptions displayOptions;
	
	final ImageDownloader localDownloader;
	final ImageDownloader networkDownloader;
	
	private ImageLoaderConfig(ImageLoaderConfig.Builder builder) {
		// The builder holds the application context, so this Resources does not come from an
		// activity. Only getMaxImageSize uses it.
		this.resources = builder.context.getResources();
		
		this.maxImageWidth = builder.maxWidth;
		this.maxImageHeight = builder.maxHeight;
		this.memoryCacheSize = builder.memoryCacheSize;
		this.memoryCacheCount = builder.memoryCacheCount;
		this.decoder = builder.decoder;
		
		this.taskExecutor = builder.taskExecutor;
		this.taskExecutorForCached = builder.taskExecutorForCached;
		this.threadPoolSize = builder.threadPoolSize;
		this.threadPriority = builder.threadPriority;
		this.queueOrder = builder.queueOrder;
		
		this.diskCache = builder.diskCache;
		this.memoryCache = builder.memoryCache;
		this.displayOptions = builder.displayOptions;
		this.downloader = builder.downloader;
		this.bitmapLoader = builder.bitmapLoader;
		
		this.customTaskExecutor = builder.customTaskExecutor;
		this.customTaskExecutorForCached = builder.customTaskExecutorForCached;
		
		// Both wrappers delegate to the same downloader instance, so they share its behaviour.
		this.localDownloader = new LocalOnlyDownloader(this.downloader);
		this.networkDownloader = new HttpBufferingDownloader(this.downloader);
		
		Logger.setEnabled(builder.logEnabled);
	}
	
	/**
	 * A zero or negative limit falls back to the display size, read on every call. For example,
	 * maxImageWidth 0 on a 1080x1920 display gives width 1080, while a set maxImageHeight of 800
	 * stays 800.
	 */
	ImageSize getMaxImageSize() {
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		
		int width = maxImageWidth;
		if (width <= 0) width = displayMetrics.widthPixels;
		
		int height = maxImageHeight;
		if (height <= 0) height = displayMetrics.heightPixels;
		
		return new ImageSize(width, height);
	}
	
	/**
	 * Buffers only HTTP and HTTPS streams and returns other schemes unchanged. The wrapped stream
	 * is opened before the scheme is checked.
	 */
	private static class HttpBufferingDownloader implements ImageDownloader {
		private final ImageDownloader wrapped;
		
		public HttpBufferingDownloader(ImageDownloader wrapped) {
			this.wrapped = wrapped;
		}
		
		@Override
		public InputStream getStream(String uri, Object extra) {
			InputStream stream = wrapped.getStream(uri, extra);
			switch (Scheme.ofUri(uri)) {
				case HTTP:
				case HTTPS:
					return new BufferedHttpStream(stream);
				default:
					return stream;
			}
		}
	}
	
	/**
	 * Throws IllegalStateException for HTTP and HTTPS without calling the wrapped downloader, so
	 * network loads cannot go through this path.
	 */
	private static class LocalOnlyDownloader implements ImageDownloader {
		private final ImageDownloader wrapped;
		
		public LocalOnlyDownloader(ImageDownloader wrapped) {
			this.wrapped = wrapped;
		}
		
		@Override
		public InputStream getStream(String uri, Object extra) {
			switch (Scheme.ofUri(uri)) {
				case HTTP:
				case HTTPS:
					throw new IllegalStateException();
				default:
					return wrapped.getStream(uri, extra);
			}
		}
	}
	
	public static class Builder {
		
		//---------------------------------------------   Default values  ----------------------------------------------------------
		public static final QueueOrder DEFAULT_QUEUE_ORDER = QueueOrder.FIFO;
		
		private Context context;
		
		/**
		 * Zero for maxWidth or maxHeight means the display size is used. memoryCacheSize 0 is
		 * passed to ConfigFactory as it is.
		 */
		private int maxWidth = 0;
		private int maxHeight = 0;
		private int memoryCacheSize = 0;
		private int memoryCacheCount = 0;
		private MemoryCacheBackend decoder = null;
		
		private Executor taskExecutor = null;
		private Executor taskExecutorForCached = null;
		private boolean customTaskExecutor = false;
		private boolean customTaskExecutorForCached = false;
		private int threadPoolSize = 3;
		private int threadPriority = 3;
		/**
		 * When true, applyDefaults wraps whichever memory cache ends up chosen, custom or default.
		 */
		private boolean weakReferences = false;
		private QueueOrder queueOrder = DEFAULT_QUEUE_ORDER;
		
		private int diskCacheSize = 0;
		private long diskCacheBytes = 0;
		private int diskCacheFileCount = 0;
		private MemoryCache memoryCache = null;
		private DiskCache diskCache = null;
		private FileNameGenerator fileNameGenerator = null;
		
		private ImageDownloader downloader = null;
		private DisplayImageOptions displayOptions = null;
		
		private boolean logEnabled = false;
		private BitmapLoader bitmapLoader;
		
		public Builder(Context context) {
			// Only the application context is kept, so the builder and the config hold no
			// activity. The context passed in must be non-null.
			this.context = context.getApplicationContext();
		}
		
		private void applyDefaults() {
			// A non-null executor at this point was supplied by the caller, so it is flagged as
			// custom. A default executor takes the pool size, priority and queue order as they
			// stand when build runs.
			if (taskExecutor == null) {
				taskExecutor = ConfigFactory.createExecutor(threadPoolSize, threadPriority, queueOrder);
			} else {
				customTaskExecutor = true;
			}
			if (taskExecutorForCached == null) {
				taskExecutorForCached = ConfigFactory.createExecutor(threadPoolSize, threadPriority, queueOrder);
			} else {
				customTaskExecutorForCached = true;
			}
			// The file name generator is only consulted when a default disk cache has to be
			// created. A custom disk cache skips it entirely.
			if (diskCache == null) {
				if (fileNameGenerator == null) fileNameGenerator = ConfigFactory.createFileNameGenerator();
				diskCache = ConfigFactory.createDiskCache(context, fileNameGenerator, diskCacheBytes, diskCacheFileCount);
			}
			if (memoryCache == null) {
				memoryCache = ConfigFactory.createMemoryCache(context, memoryCacheSize);
			}
			// This runs after the default cache is chosen, so custom memory caches get the
			// weak-reference wrapper too.
			if (weakReferences) {
				memoryCache = new WeakReferenceMemoryCache(memoryCache, MapFactory.createMap());
			}
			if (downloader == null) {
				downloader = ConfigFactory.createDownloader(context);
			}
			if (bitmapLoader == null) {
				bitmapLoader = ConfigFactory.createBitmapLoader(logEnabled);
			}
			if (displayOptions == null) {
				displayOptions = DisplayImageOptions.createSimple();
			}
		}
		
		/**
		 * 设置线程池大小
		 */
		public Builder setThreadPoolSize(int threadPoolSize) {
			// The call only warns. The size is still stored, but it does not affect an executor
			// that was already supplied, because applyDefaults uses it only for null executors.
			if (taskExecutor != null || taskExecutorForCached != null) {
				Logger.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			
			this.threadPoolSize = threadPoolSize;
			return this;
		}
		
		/**
		 * 设置Bitmap加载器
		 */
		public Builder setBitmapLoader(BitmapLoader bitmapLoader) {
			this.bitmapLoader = bitmapLoader;
			return this;
		}
		
		/**
		 * 设置默认图片填充项
		 */
		public Builder setDisplayOptions(DisplayImageOptions displayOptions) {
			this.displayOptions = displayOptions;
			return this;
		}
		
		/**
		 * Returns fully initialized ImageLoader configuration
		 */
		public ImageLoaderConfig build() {
			// applyDefaults writes the defaults into the builder's own fields before the
			// constructor copies them.
			applyDefaults();
			return new ImageLoaderConfig(this);
		}
		
		/**
		 * 设置线程优先级
		 *
		 * @param threadPriority 1~10
		 */
		public Builder setThreadPriority(int threadPriority) {
			if (taskExecutor != null || taskExecutorForCached != null) {
				Logger.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			// Clamps to the Thread priority range of 1 to 10, so 0 becomes 1 and 15 becomes 10.
			if (threadPriority < Thread.MIN_PRIORITY) {
				threadPriority = Thread.MIN_PRIORITY;
			} else {
				if (threadPriority > Thread.MAX_PRIORITY) {
					threadPriority = Thread.MAX_PRIORITY;
				}
			}
			
			this.threadPriority = threadPriority;
			return this;
		}
	}
	
}

package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hears one load of ImageLoaderUtil.displayImage, on the main thread: it starts, then it
 * completes, fails or is cancelled (its view was collected or given another image).
 */
public interface ImageLoadListener {
	default void onLoadingStarted(String uri, View view) {
	}
	
	default void onLoadingComplete(String uri, View view, Bitmap bitmap) {
	}
	
	default void onLoadingFailed(String uri, View view, ImageLoadError error) {
	}
	
	default void onLoadingCancelled(String uri, View view) {
	}
}

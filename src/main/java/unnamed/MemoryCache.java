package unnamed;

import android.graphics.Bitmap;

/**
 * Keeps decoded bitmaps by their key (URI and target size).
 */
public interface MemoryCache {
	Bitmap get(String key);
	
	void put(String key, Bitmap bitmap);
}

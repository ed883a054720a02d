package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A memory cache that also remembers each bitmap weakly, so that one the wrapped cache has
 * dropped is found again while something still holds it.
 */
public class WeakReferenceMemoryCache implements MemoryCache {
	private final MemoryCache cache;
	private final Map<String, Reference<Bitmap>> references;
	
	public WeakReferenceMemoryCache(MemoryCache cache, Map<String, Reference<Bitmap>> references) {
		this.cache = cache;
		this.references = references;
	}
	
	@Override
	public Bitmap get(String key) {
		Bitmap bitmap = cache.get(key);
		Reference<Bitmap> reference = references.get(key);
		return bitmap != null || reference == null ? bitmap : reference.get();
	}
	
	@Override
	public void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
		references.put(key, new WeakReference<>(bitmap));
	}
}

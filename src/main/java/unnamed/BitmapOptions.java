package unnamed;

/**
 * Where a shown bitmap came from.
 */
public enum BitmapOptions {
	MEMORY_CACHE, DISK_CACHE, NETWORK
}

package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the maps that the loader's threads share.
 */
public final class MapFactory {
	private MapFactory() {
	}
	
	public static <K, V> Map<K, V> createMap() {
		return Collections.synchronizedMap(new HashMap<K, V>());
	}
}

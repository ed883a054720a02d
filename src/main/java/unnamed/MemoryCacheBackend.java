package unnamed;

/**
 * The type of the config's decoder slot, which no builder call sets.
 */
public interface MemoryCacheBackend {
}

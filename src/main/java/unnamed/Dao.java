package unnamed;

/**
 * The storage of one entity class; BaseDao is its implementation.
 */
public interface Dao<T> {
}

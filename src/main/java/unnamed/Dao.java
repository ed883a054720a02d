package unnamed;

/**
 * The storage of one entity class; BaseDao is its implementation.
 */
public interface Dao<T> {

    T findById(Object id);

    T save(T entity);
}

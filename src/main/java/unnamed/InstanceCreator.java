package unnamed;

/**
 * Creates instances of one type.
 */
interface InstanceCreator<T> {
}

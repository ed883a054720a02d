package unnamed;

/**
 * Maps a value of one type to another.
 */
interface Mapper<F, T> {
}

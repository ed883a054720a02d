package unnamed;

/**
 * A part of ListSource; declares nothing.
 */
interface Refreshable {
}

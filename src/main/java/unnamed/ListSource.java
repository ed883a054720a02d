/*
 * Bundles DataSource, Refreshable and Lifecycle into one type without adding members.
 */
package unnamed;

interface ListSource<T> extends DataSource<T>, Refreshable, Lifecycle {

}

package unnamed;

/**
 * An element of a message field; its own fields are not read here.
 */
public final class BookmarkEntry {
}

package unnamed;

/**
 * The kinds of library item that a screen shows the details of.
 */
public final class LibraryItemType {

    private LibraryItemType() {
    }

    public enum Kind {
        VERSION
    }
}

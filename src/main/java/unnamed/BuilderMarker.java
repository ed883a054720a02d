package unnamed;

/**
 * The type of the builders' package constructors; they are called with null.
 */
final class BuilderMarker {
    private BuilderMarker() {
    }
}

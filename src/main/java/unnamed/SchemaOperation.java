package unnamed;

/**
 * Holds the outcome of a schema check that finds its table already there.
 */
public final class SchemaOperation {

    private SchemaOperation() {
    }

    public static class TableExistsException extends Exception {
    }
}

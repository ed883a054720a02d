package unnamed;

/**
 * What SearchService gives for a query; no member of it is called.
 */
public class SearchResult {
}

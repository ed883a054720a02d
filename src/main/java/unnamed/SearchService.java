package unnamed;

import com.softproduct.mylbw.model.SearchQuery;

import java.util.List;

/**
 * Runs SearchQuery objects and returns SearchResult objects. Listeners registered through
 * addListener are notified with the SearchResult concerned until they are removed through
 * removeListener.
 */
public interface SearchService {

    /**
     * Listener.
     */
    public interface Listener {

        /**
         * On opened.
         *
         * @param searchResult the search result
         */
        void onOpened(SearchResult searchResult);

        /**
         * On closed.
         *
         * @param searchResult the search result
         */
        void onClosed(SearchResult searchResult);

        /**
         * On changed.
         *
         * @param searchResult the search result
         */
        void onChanged(SearchResult searchResult);

        /**
         * On selected.
         *
         * @param searchResult the search result
         */
        void onSelected(SearchResult searchResult);
    }

    /**
     * Query.
     *
     * @param searchQuery the query
     * @return the search result
     */
    SearchResult runQuery(SearchQuery searchQuery);

    /**
     * Add listener.
     *
     * @param listener the listener
     */
    void addListener(Listener listener);

    /**
     * Remove listener.
     *
     * @param listener the listener
     */
    void removeListener(Listener listener);

    /**
     * Gets selected.
     *
     * @return the selected
     */
    SearchResult getSelected();

    /**
     * Gets queries.
     *
     * @return the queries
     */
    List<SearchQuery> getQueries();

    /**
     * Refresh.
     */
    void refresh();
    
}

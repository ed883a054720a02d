/*
 * The stored search history: entries are saved, listed, and looked up by query text, versions,
 * search type and target together.
 */
package unnamed;

import com.softproduct.mylbw.model.SearchQuery;

import java.util.List;

/**
 * The stored search history, newest first.
 */
public interface SearchQueryRepository {

    List<SearchQuery> findAll();

    SearchQuery save(SearchQuery entity);

    SearchQuery findByQuery(String query, String versions, SearchQuery.SearchType type, SearchQuery.Target target);

    void deleteExcess(int size);

    void deleteByVersion(long versionId);
}

/*
 * SQLite-style DAO for saved search queries, plus a search_to_version link table that ties each
 * query to the version ids it targets. Saving a version-targeted query writes one link row per
 * version id. Deletions remove query rows first and then sweep link rows whose query no longer
 * exists, so links never outlive their query.
 */
package unnamed;

import com.softproduct.mylbw.model.SearchQuery;

import java.util.List;

public class SearchQueryDao extends BaseDao<SearchQuery> implements SearchQueryRepository {

  private final UpdateStatement<SearchQuery> insertLink =
    updateStatement("INSERT INTO search_to_version (search_id,version_id) VALUES (?,?)");

  /**
   * Removes link rows whose search_id matches no query_id in the main table.
   */
  private final UpdateStatement<SearchQuery> deleteOrphans =
    updateStatement("DELETE FROM search_to_version " +
      "WHERE (SELECT count(*) FROM {table} " +
      "WHERE {table}.query_id=search_to_version.search_id)=0");

  /**
   * Keeps the newest rows by date; with limit 3 and five rows, the two oldest are deleted.
   */
  private final UpdateStatement<SearchQuery> deleteOldest =
    updateStatement("DELETE FROM {table} " +
      "WHERE {id} not in " +
      "( SELECT {id} FROM {table}  ORDER BY date DESC limit ?)");


  /**
   * Matches all four stored columns exactly; versions is compared as the stored string.
   */
  private final ListQuery<SearchQuery> findByParams =
    listQuery("SELECT {entity} FROM {table}  WHERE query_string=?  AND version_ids=?  AND search_type=?  AND target=?");

  private final ListQuery<SearchQuery> findAll =
    listQuery("SELECT {entity} FROM {table}  ORDER BY date DESC");

  private final ListQuery<SearchQuery> findByVersion =
    listQuery("SELECT {entity} FROM {table} " +
      "JOIN search_to_version ON {table}.query_id=search_to_version.search_id " +
      "WHERE search_to_version.version_id=? ORDER BY date DESC");


  public SearchQueryDao(ServiceContext context) {
    super(context, SearchQuery.class);
    listQuery("SELECT {entity} FROM {table} " +
      "JOIN search_to_version ON {table}.query_id=search_to_version.search_id " +
      "JOIN versions  ON versions.id=search_to_version.version_id " +
      "WHERE versions.document_id=? " +
      "ORDER BY date DESC");
  }

  @Override
  public List<SearchQuery> findAll() {
    return findAll.execute();
  }

  @Override
  public SearchQuery save(SearchQuery entity) {
    // The link rows need the id assigned by the base save, so they are written after it.
    SearchQuery saved = super.save(entity);
    Long id = saved.getId();
    // Queries with other targets get no link rows.
    if (entity.getTarget() == SearchQuery.Target.VERSION) {
      for (Long versionId : entity.getVersionIds()) {
        insertLink.execute(new Object [] {id, versionId});
      }
    }
    return saved;
  }

  @Override
  public SearchQuery findByQuery(String query, String versions, SearchQuery.SearchType type, SearchQuery.Target target) {
    List<SearchQuery> found = findByParams.execute(new Object[]{query, versions, type.getDbValue(), target.getDbValue()});
    // Returns the first match, or null when nothing matches.
    return found.isEmpty() ? null : found.get(0);
  }

  @Override
  public void deleteExcess(int size) {
    deleteOldest.execute(new Object[]{size});
    // Run after trimming so the links of deleted queries are removed too.
    deleteOrphans.execute();
  }

  @Override
  public void deleteByVersion(long versionId) {
    // Deleting a query this way also leaves its links to other versions orphaned, which the sweep
    // below clears.
    for (SearchQuery query : findByVersionId(versionId)) {
      deleteById(query.getId());
    }
    deleteOrphans.execute();
  }

  @Override
  protected void createTable() {
    // Only the link table is created here, with its two BIGINT columns and no key.
    createTableStatement("search_to_version", "CREATE TABLE {table} ({scheme})".replace("{table}", "search_to_version")
      .replace("{scheme}", "search_id BIGINT, version_id BIGINT")).execute();
  }

  public List<SearchQuery> findByVersionId(long versionId) {
    return findByVersion.execute(versionId);
  }
}

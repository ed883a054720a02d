/*
 * Keeps annotations in SQL through statements built once per instance, using the is_new, modified,
 * deleted, need_update and force_sync columns for sync state and a separate annotation_to_group
 * table, created by createTable, for group links. Statements with an IN list keep only their SQL
 * as a template, expanded per call. The default group uuid lives in the preference store rather
 * than the database.
 */
package unnamed;

import com.softproduct.mylbw.model.Annotation;

import java.util.List;

public class SqlAnnotationDao extends BaseDao<Annotation> implements AnnotationDao {
    private final ListQuery<Annotation> newAnnotationsQuery = listQuery("SELECT {entity} FROM {table} WHERE  is_new=true ");
    private final ColumnQuery<Annotation, String> updatedUuidsQuery = columnQuery("SELECT uuid FROM {table} WHERE  need_update=true ");
    private final UpdateStatement<Annotation> markDeletedStatement = updateStatement("UPDATE {table} SET deleted=true  WHERE uuid=? ");
    private final ColumnQuery<Annotation, String> deletedUuidsQuery = columnQuery("SELECT uuid FROM {table} WHERE  deleted=true ");
    private final ListQuery<Annotation> modifiedQuery = listQuery("SELECT {entity} FROM {table} WHERE is_new=false AND modified=true");
    /**
     * The conditions are ORed, so a row with several flags set still counts once.
     */
    private final CountQuery<Annotation> modifiedCountQuery = countQuery("SELECT count(*) FROM {table} WHERE modified=true OR deleted=true OR is_new=true ");
    private final UpdateStatement<Annotation> deleteByUuidStatement = updateStatement("DELETE FROM {table} WHERE uuid=? ");
    private final UpdateStatement<Annotation> forceSyncStatement = updateStatement("UPDATE {table} SET force_sync=true");
    private final UpdateStatement<Annotation> linkStatement = updateStatement(
            "INSERT INTO annotation_to_group (annotation_uuid,group_uuid) VALUES (?,?)");
    private final UpdateStatement<Annotation> removeLinkStatement = updateStatement(
            "DELETE FROM annotation_to_group WHERE annotation_to_group.annotation_uuid=? " +
                    "AND annotation_to_group.group_uuid=?");
    private final ColumnQuery<Annotation, String> groupsForAnnotationQuery = columnQuery(
            "SELECT group_uuid FROM annotation_to_group WHERE annotation_uuid=? ");

    private final ColumnQuery<Annotation, String> annotationsForGroupQuery = columnQuery(
            "SELECT annotation_uuid FROM annotation_to_group WHERE group_uuid=? ");

    /**
     * Keeps only given uuids with exactly one link row: a uuid linked to two groups, or to none,
     * is left out.
     */
    private final ColumnQuery<Annotation, String> singleGroupAnnotationsQuery = columnQuery(
            "SELECT annotation_uuid FROM annotation_to_group WHERE annotation_uuid IN ({in_args}) " +
                    " GROUP BY annotation_uuid HAVING count(group_uuid)=1");
    private final UpdateStatement<Annotation> markDeletedByUuidsStatement = updateStatement("UPDATE {table} SET deleted=true WHERE uuid in ({in_args})");
    private final UpdateStatement<Annotation> deleteNewOrUnmodifiedStatement = updateStatement("DELETE FROM {table} WHERE (is_new=true OR modified=false) AND uuid in ({in_args}) ");
    private final UpdateStatement<Annotation> deleteLinksForAnnotationStatement = updateStatement(
            "DELETE FROM annotation_to_group WHERE annotation_to_group.annotation_uuid = ?");
    private final UpdateStatement<Annotation> deleteLinksForGroupStatement = updateStatement(
            "DELETE FROM annotation_to_group WHERE annotation_to_group.group_uuid = ?");
    private final UpdateStatement<Annotation> deleteAllLinksStatement = updateStatement("DELETE FROM annotation_to_group");
    /**
     * Counts links from the annotation to groups other than non-master rows of annotations_group,
     * that is master groups or uuids missing from that table.
     */
    private final CountQuery<Annotation> countExclusiveLinksQuery = countQuery("SELECT count(*) FROM annotation_to_group " +
                    "WHERE annotation_uuid=? AND group_uuid not in " +
                    "(SELECT uuid FROM annotations_group WHERE is_master=false)");
    private final UpdateStatement<Annotation> deleteByUuidsStatement = updateStatement("DELETE FROM {table} WHERE uuid in ({in_args}) ");
    private final PreferenceStore preferences;

    public SqlAnnotationDao(ServiceContext context) {
        super(context, Annotation.class);
        preferences = context.getPreferences();
    }

    private void markDeleted(final List<String> uuids) {
        // One placeholder per uuid, bound positionally from the array, so a fresh statement is
        // built for every list size.
        String query = expandInArgs(markDeletedByUuidsStatement.getSql(), uuids.size());

        new UpdateStatement<>(entityTable, getDatabaseType(), query)
                .execute(uuids.toArray());
    }

    private void deleteNewOrUnmodified(final List<String> uuids) {
        String query = expandInArgs(deleteNewOrUnmodifiedStatement.getSql(), uuids.size());

        new UpdateStatement<>(entityTable, getDatabaseType(), query)
                .execute(uuids.toArray());
    }

    @Override
    public void clearAnnotations() {
        // Only flags every row force_sync; no rows or links are removed.
        forceSyncStatement.execute();
    }

    @Override
    public List<Annotation> getAllAnnotations() {
        // Returns only rows still flagged is_new.
        return newAnnotationsQuery.execute();
    }

    @Override
    public Integer getAnnotationCount() {
        // Counts rows awaiting sync because they are modified, deleted or new.
        return modifiedCountQuery.execute();
    }

    @Override
    public void addAnnotation(String uuid) {
        // Soft-deletes the row and drops all its group links; the row itself stays until removed
        // by uuid.
        markDeletedStatement.execute(uuid);
        deleteLinksForAnnotationStatement.execute(uuid);
    }

    @Override
    public void linkAnnotation(String annotationUuid, String groupUuid) {
        // The link table's UNIQUE constraint makes inserting an existing annotation and group pair
        // fail.
        linkStatement.execute(annotationUuid, groupUuid);

    }

    @Override
    public List<String> getGroupUuids() {
        // Returns uuids of rows flagged deleted.
        return deletedUuidsQuery.execute();
    }

    @Override
    public List<String> getTagUuids() {
        // Returns uuids of rows flagged need_update.
        return updatedUuidsQuery.execute();
    }

    @Override
    public void removeTag(String groupUuid) {
       // Stores the argument as the default group uuid that getPersonalUuid reads back.
       preferences.putString("annotations.default.group", groupUuid);
    }

    @Override
    protected void createTable() {
        String tableName = "annotation_to_group";
        String sql = "CREATE TABLE {table} ({scheme})";
        String tableStructure = "annotation_uuid VARCHAR, group_uuid VARCHAR, "
                + "CONSTRAINT UC_Mapping UNIQUE (annotation_uuid,group_uuid)";
        // Builds only the link table from the template, with a unique constraint that rejects a
        // repeated annotation and group pair.
        String tableSql = sql.replace("{table}", tableName).replace("{scheme}", tableStructure);
        createTableStatement(tableName, tableSql).execute();
    }


    @Override
    public String getPersonalUuid() {
        String defaultGroup = preferences.getString("annotations.default.group");
        // Falls back to personal when no default group has been stored.
        return defaultGroup == null ? "personal": defaultGroup ;
    }

    @Override
    public List<String> filterUuids(List<String> uuids) {
        // Filtering runs on the link table only, so a uuid needs no annotation row to be returned.
        String query = expandInArgs(singleGroupAnnotationsQuery.getSql(), uuids.size());
        return new ColumnQuery<Annotation, String>(entityTable, getDatabaseType(), query)
                .execute(uuids.toArray());
    }

    @Override
    public void clearAll() {
        // Clears annotations through the base class, then every link row.
        super.clearAll();
        deleteAllLinksStatement.execute();
    }

    @Override
    public void deleteByUuids(List<String> uuids) {
        String query = expandInArgs(deleteByUuidsStatement.getSql(), uuids.size());
        // Removes matching annotation rows only; their link rows stay.
        new UpdateStatement<>(entityTable, getDatabaseType(), query).execute(uuids.toArray());
    }

    @Override
    public void markSynced(String uuid) {
        // Removes the row and all its links outright.
        deleteByUuidStatement.execute(uuid);
        deleteLinksForAnnotationStatement.execute(uuid);
    }

    @Override
    public void markAllSynced(List<String> uuids) {
        // Order matters: new or unmodified rows go first, so only modified rows that were not new
        // survive to be marked deleted. Example: for A new, B modified and C unmodified, A and C
        // are removed and B is flagged deleted.
        deleteNewOrUnmodified(uuids);
        markDeleted(uuids);
    }

    @Override
    public void removeGroup(String annotationUuid) {
        // Drops every link of the annotation, whichever group.
        deleteLinksForAnnotationStatement.execute(annotationUuid);
    }

    @Override
    public List<String> getGroupsFor(String groupUuid) {
        // Returns the annotation uuids linked to the given group.
        return annotationsForGroupQuery.execute(groupUuid);
    }

    @Override
    public void removeLink(String groupUuid) {
        // Drops every link to the group; annotation rows are untouched.
        deleteLinksForGroupStatement.execute(groupUuid);
    }

    @Override
    public List<String> getTagsFor(String annotationUuid) {
        // Returns the group uuids linked to the given annotation.
        return groupsForAnnotationQuery.execute(annotationUuid);
    }

    @Override
    public boolean hasAnnotation(String annotationUuid) {
        Integer count = countExclusiveLinksQuery.execute(annotationUuid);
        // True when the annotation has at least one link outside the non-master groups.
        return count > 0;
    }

    @Override
    public List<Annotation> getPendingAnnotations() {
        // Returns modified rows that are not new; new rows come only from getAllAnnotations.
        return modifiedQuery.execute();
    }
}

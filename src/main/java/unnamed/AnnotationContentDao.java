/*
 * Stores and queries annotation content rows through the query builders inherited from BaseDao.
 * Each query is built once as a field from an SQL template whose {table} and {entity} placeholders
 * the base class fills in. Statements containing {in_args} are only used for their SQL: each call
 * expands the placeholder to match the list size and runs a fresh UpdateStatement. The is_new,
 * modified, deleted, need_update and downloaded columns decide which finder returns a row, and
 * countPending sums the rows that still carry a change.
 */
package unnamed;

import com.softproduct.mylbw.model.AnnotationContent;
import com.softproduct.mylbw.model.MimeType;

import java.util.ArrayList;
import java.util.List;

public class AnnotationContentDao extends BaseDao<AnnotationContent> implements AnnotationRepository {
	
	/**
	 * The mime type value and the media type list are pasted into the SQL as literals once, when
	 * the field is initialised. Content types added later are not picked up until a new DAO is
	 * built.
	 */
	private final ListQuery<AnnotationContent> mediaOctetStream = listQuery("SELECT {entity} FROM {table} WHERE mime_type=" + MimeType.OCTET_STREAM.getDbValue() + " AND type IN (" + StringJoiner.join(",", getMediaTypes()) + ")");
	private final ListQuery<AnnotationContent> newAnnotations = listQuery("SELECT {entity} FROM {table} WHERE  is_new=true ");
	private final ListQuery<AnnotationContent> modifiedAnnotations = listQuery("SELECT {entity} FROM {table} WHERE is_new=false  AND modified=true ");
	private final ListQuery<AnnotationContent> byAnnotationUuid = listQuery("SELECT {entity} FROM {table} WHERE  annotation_uuid=? ");
	private final ColumnQuery<AnnotationContent, String> notDownloadedUuids = columnQuery("SELECT uuid FROM {table} WHERE  type in (" + StringJoiner.join(",", getMediaTypes()) + ") AND downloaded=false ");
	private final ColumnQuery<AnnotationContent, String> deletedUuids = columnQuery("SELECT uuid FROM {table} WHERE  deleted=true ");
	private final ColumnQuery<AnnotationContent, String> needUpdateUuids = columnQuery("SELECT uuid FROM {table} WHERE  need_update=true ");
	/**
	 * A row with several pending flags set is still counted once, because the flags are joined
	 * with OR in one WHERE clause.
	 */
	private final CountQuery<AnnotationContent> countPending = countQuery("SELECT count(*) FROM {table} WHERE modified=true OR deleted=true OR is_new=true ");
	/**
	 * Template only. {in_args} depends on the list size, so each call expands it and runs a new
	 * UpdateStatement.
	 */
	private final UpdateStatement<AnnotationContent> deleteByAnnotationUuids = updateStatement("DELETE FROM {table} WHERE annotation_uuid in ({in_args})");
	private final UpdateStatement<AnnotationContent> deleteByUuid = updateStatement("DELETE FROM {table} WHERE  uuid=? ");
	private final UpdateStatement<AnnotationContent> markDeleted = updateStatement("UPDATE {table} SET deleted=true  WHERE uuid=?");
	/**
	 * Matches content through the annotation table: a content row is flagged when its
	 * annotation_uuid belongs to an annotation whose uuid is in the expanded list.
	 */
	private final UpdateStatement<AnnotationContent> markDeletedByAnnotationUuids = updateStatement("UPDATE {table} SET deleted=true  WHERE EXISTS " +
			"(SELECT NULL FROM annotation WHERE {table}.annotation_uuid=annotation.uuid" +
			" AND uuid in ({in_args}) )");
	/**
	 * Removes content only when the owning annotation is new or unmodified. Content of modified
	 * annotations is left for markDeletedByUuids.
	 */
	private final UpdateStatement<AnnotationContent> deleteUnchanged = updateStatement("DELETE FROM {table} WHERE EXISTS " +
			"(SELECT NULL FROM annotation WHERE {table}.annotation_uuid=annotation.uuid AND (annotation.is_new=true OR annotation.modified=false)" +
			" AND uuid in ({in_args}) )");
	private final UpdateStatement<AnnotationContent> updateMimeType = updateStatement("UPDATE {table} SET mime_type=?  WHERE uuid=?");
	private final UpdateStatement<AnnotationContent> markDownloaded = updateStatement("UPDATE {table} SET downloaded=true  WHERE uuid=?");
	
	public AnnotationContentDao(ServiceContext context) {
		super(context, AnnotationContent.class);
		// the query is built but its result is not kept
		listQuery("SELECT {table.entity}  FROM {table} JOIN place  ON {table}.annotation_uuid=place.annotation_uuid WHERE place.version_id=?");
	}
	
	/**
	 * expandInArgs adds one placeholder per uuid, and uuids.toArray binds them in list order. The
	 * list size and the array therefore always agree.
	 */
	private void deleteUnchangedByUuids(List<String> uuids) {
		String sql = expandInArgs(deleteUnchanged.getSql(), uuids.size());
		UpdateStatement<AnnotationContent> query = new UpdateStatement<AnnotationContent>(entityTable, getDatabaseType(), sql);
		query.execute(uuids.toArray());
	}
	
	private void markDeletedByUuids(List<String> uuids) {
		String sql = expandInArgs(markDeletedByAnnotationUuids.getSql(), uuids.size());
		UpdateStatement<AnnotationContent> query = new UpdateStatement<AnnotationContent>(entityTable, getDatabaseType(), sql);
		query.execute(uuids.toArray());
	}
	
	/**
	 * Collects the database values of every content type whose hasMedia is true, in enum
	 * declaration order.
	 */
	private static List<Integer> getMediaTypes() {
		List<Integer> list = new ArrayList<>();
		for (AnnotationContent.ContentType type : AnnotationContent.ContentType.values()) {
			if (type.hasMedia()) {
				list.add(type.getDbValue());
			}
		}
		return list;
	}
	
	@Override
	public List<AnnotationContent> findMediaOctetStream() {
		return mediaOctetStream.execute();
	}
	
	@Override
	public List<AnnotationContent> findNew() {
		return newAnnotations.execute();
	}
	
	@Override
	public List<String> findNotDownloadedUuids() {
		return notDownloadedUuids.execute();
	}
	
	@Override
	public List<AnnotationContent> findByAnnotationUuid(String uuid) {
		return byAnnotationUuid.execute(uuid);
	}
	
	@Override
	public int countPending() {
		return countPending.execute().intValue();
	}
	
	@Override
	public void markDeleted(String uuid) {
		markDeleted.execute(uuid);
	}
	
	@Override
	public void updateMimeType(String uuid, MimeType mimeType) {
		// Arguments follow the placeholder order, mime_type first and uuid second.
		updateMimeType.execute(mimeType.getDbValue(), uuid);
	}
	
	@Override
	public void deleteByAnnotationUuids(List<String> uuids) {
		String sql = expandInArgs(deleteByAnnotationUuids.getSql(), uuids.size());
		UpdateStatement<AnnotationContent> query = new UpdateStatement<AnnotationContent>(entityTable, getDatabaseType(), sql);
		query.execute(uuids.toArray());
	}
	
	@Override
	public List<String> findDeletedUuids() {
		return deletedUuids.execute();
	}
	
	@Override
	public List<String> findNeedUpdateUuids() {
		return needUpdateUuids.execute();
	}
	
	@Override
	public void deleteRelated(List<String> uuids) {
		// Content of new or unmodified annotations is deleted outright. The rest is kept with
		// deleted set, so findDeletedUuids can still report it.
		deleteUnchangedByUuids(uuids);
		markDeletedByUuids(uuids);
	}
	
	@Override
	public void deleteByUuid(String uuid) {
		deleteByUuid.execute(uuid);
	}
	
	@Override
	public void markDownloaded(String uuid) {
		markDownloaded.execute(uuid);
	}
	
	@Override
	public List<AnnotationContent> findModified() {
		return modifiedAnnotations.execute();
	}
}

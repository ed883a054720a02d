/*
 * Stores groups through BaseDao, preparing all SQL once in the constructor so each method runs one
 * query or statement. The is_new, modified, deleted and need_update columns feed sync:
 * soft-deleted rows are hidden from list queries but still returned by getDeletedUuids until
 * deleteGroup removes them. A group with uuid personal is added on initialize and protected, since
 * save, markDeleted and deleteGroup throw IllegalArgumentException for it.
 */
package unnamed;

import com.softproduct.mylbw.model.Group;

import java.util.List;
import java.util.Objects;

public class GroupDao extends BaseDao<Group> implements GroupStorage {
	
	private final ListQuery<Group> newGroupsQuery;
	private final ListQuery<Group> modifiedGroupsQuery;
	private final ColumnQuery<Group, String> needUpdateUuids;
	private final ColumnQuery<Group, String> deletedUuids;
	
	private final UpdateStatement<Group> markDeletedStatement;
	private final UpdateStatement<Group> deleteByUuidStatement;
	
	private final CountQuery<Group> unsyncedCount;
	private final ListQuery<Group> activeGroupsQuery;
	private final ListQuery<Group> masterGroupsQuery;
	private final UpdateStatement<Group> resetVersionStatement;
	private final UpdateStatement<Group> deleteNonPersonalStatement;

	public GroupDao(ServiceContext hostContext) {
		super(hostContext, Group.class);
		
		// A group that is new and then soft-deleted is left out here and shows up only in
		// getDeletedUuids.
		newGroupsQuery = listQuery("SELECT {entity} FROM {table} WHERE is_new=true AND deleted=false");
		modifiedGroupsQuery = listQuery("SELECT {entity} FROM {table} WHERE modified=true AND deleted=false");
		needUpdateUuids = columnQuery("SELECT uuid FROM {table} WHERE need_update=true");
		deletedUuids = columnQuery("SELECT uuid FROM {table} WHERE deleted=true");
		
		markDeletedStatement = updateStatement("UPDATE {table} SET deleted=true WHERE uuid=?");
		deleteByUuidStatement = updateStatement("DELETE FROM {table} WHERE uuid=? ");
		
		// A row is counted once even when several flags are set, for example is_new and modified
		// together.
		unsyncedCount = countQuery("SELECT count(*) FROM {table} WHERE modified=true OR deleted=true OR is_new=true");
		activeGroupsQuery = listQuery("SELECT {entity} FROM {table} WHERE deleted=false ORDER BY name");
		masterGroupsQuery = listQuery("SELECT {entity} FROM {table} WHERE deleted=false  AND is_master=true ORDER BY name");
		// Sets version 0 on all rows, the personal group included.
		resetVersionStatement = updateStatement("UPDATE {table} SET version=0");
		// Keeps only the personal row; every other group is removed regardless of its flags.
		deleteNonPersonalStatement = updateStatement("DELETE FROM {table} WHERE uuid!='personal'");
	}
	
	
	@Override
	public void resetVersions() {
		resetVersionStatement.execute();
	}

	@Override
	public List<Group> getActiveGroups() {
		return activeGroupsQuery.execute();
	}

	@Override
	public int getUnsyncedCount() {
		return unsyncedCount.execute().intValue();
	}

	
	@Override
	public Group save(Group dto) {
		// Rejects edits to the personal group before BaseDao is reached.
		if(isPersonal(dto.getUuid())) throw new IllegalArgumentException("Attempt to modify user's personal group.");
		return super.save(dto);
	}


	@Override
	public void markDeleted(String groupId) {
		if(isPersonal(groupId)) throw new IllegalArgumentException("Attempt to delete user's personal group.");
		markDeletedStatement.execute(groupId);
	}
	
	
	@Override
	public List<Group> getMasterGroups() {
		return masterGroupsQuery.execute();
	}
	
	
	@Override
	public List<String> getDeletedUuids() {
		return deletedUuids.execute();
	}
	
	
	@Override
	public void deleteGroup(String groupId) {
		if(isPersonal(groupId)) throw new IllegalArgumentException("Attempt to delete user's personal group.");
		deleteByUuidStatement.execute(groupId);
	}


	@Override
	public void deleteNonPersonal() {
		deleteNonPersonalStatement.execute();
	}


	@Override
	public List<Group> getNewGroups() {
		return newGroupsQuery.execute();
	}
	
	
	@Override
	public List<Group> getModifiedGroups() {
		return modifiedGroupsQuery.execute();
	}
	
	
	@Override
	protected void initialize() {
		super.initialize();
		// Runs after BaseDao setup, so the personal group is saved on each initialize call.
		addPersonalGroup();
	}

	
	public void addPersonalGroup() {
		Group personal = new Group();
		personal.setUuid("personal");
		personal.setMaster(true);
		// Calls super.save directly because this class's save throws for the personal uuid.
		super.save(personal);
	}


	
	@Override
	public boolean isPersonal(String groupId) {
		// Null-safe comparison: a null groupId gives false, so null ids pass the personal-group
		// guards.
		return Objects.equals("personal", groupId);
	}


	
	@Override
	public List<String> getNeedUpdateUuids() {
		return needUpdateUuids.execute();
	}
	
	
}

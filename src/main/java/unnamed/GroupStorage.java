package unnamed;

import com.softproduct.mylbw.model.Group;

import java.util.List;

/**
 * The stored annotation groups, with the reader's personal group that is never changed.
 */
public interface GroupStorage {

    void resetVersions();

    List<Group> getActiveGroups();

    int getUnsyncedCount();

    Group save(Group group);

    void markDeleted(String groupId);

    List<Group> getMasterGroups();

    List<String> getDeletedUuids();

    void deleteGroup(String groupId);

    void deleteNonPersonal();

    List<Group> getNewGroups();

    List<Group> getModifiedGroups();

    boolean isPersonal(String groupId);

    List<String> getNeedUpdateUuids();
}

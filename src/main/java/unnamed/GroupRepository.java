/*
 * Declares a group existence check by uuid, a lookup by uid and store accessors.
 */
package unnamed;

public interface GroupRepository {
	
	ServiceBody getAdUnitStore();
	
	boolean hasGroup(String groupUuid);
	
	Job getGroupStore();
	
	Job findGroup(String uid);
	
	
}

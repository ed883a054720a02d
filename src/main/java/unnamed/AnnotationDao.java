/*
 * Declares the data-access contract for annotations on top of the generic Dao. It covers listing,
 * counting and clearing annotations, linking annotation UUIDs to group UUIDs and removing those
 * links, filtering and deleting lists of UUIDs, and marking UUIDs as synced. It holds no state;
 * storage is left to implementations.
 */
package unnamed;

import com.softproduct.mylbw.model.Annotation;

import java.util.List;

public interface AnnotationDao extends Dao<Annotation> {
    void clearAnnotations();

    List<Annotation> getAllAnnotations();

    Integer getAnnotationCount();

    void addAnnotation(String uuid);

    void linkAnnotation(String annotationUuid, String groupUuid);

    List<String> getGroupUuids();

    List<String> getTagUuids();

    void removeTag(String groupUuid);

    String getPersonalUuid();

    List<String> filterUuids(List<String> uuids);

    void deleteByUuids(List<String> uuids);

    void markAllSynced(List<String> uuids);

    void markSynced(final String uuid);

    void removeGroup(final String annotationUuid);

    List<String> getGroupsFor(final String groupUuid);

    void removeLink(final String groupUuid);

    List<String> getTagsFor(final String annotationUuid);

    boolean hasAnnotation(final String annotationUuid);

    List<Annotation> getPendingAnnotations();
}

package unnamed;

import com.softproduct.mylbw.model.Annotation;

import java.util.List;

public interface AnnotationDao extends Dao<Annotation> {
    void clearAnnotations();

    List<Annotation> getAllAnnotations();

    Integer getAnnotationCount();

    void addAnnotation(String localId);

    void linkAnnotation(String annotationUuid, String groupUuid);

    List<String> getGroupUuids();

    List<String> getTagUuids();

    void removeTag(String tagUuid);

    String getPersonalUuid();

    List<String> filterUuids(List<String> uuids);

    void deleteByUuids(List<String> uuids);

    void markAllSynced(List<String> groups);

    void markSynced(final String anAnnotation);

    void removeGroup(final String aGroup);

    List<String> getGroupsFor(final String uuid);

    void removeLink(final String annotationUuid);

    List<String> getTagsFor(final String annotationUUID);

    boolean hasAnnotation(final String uuid);

    List<Annotation> getPendingAnnotations();
}

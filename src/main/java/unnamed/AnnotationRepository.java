/*
 * Stored annotation contents, looked up as new, modified, deleted, pending, needing update or not
 * yet downloaded. Entries are marked deleted or downloaded, get a new MIME type, or are removed by
 * uuid. findByAnnotationUuid returns a list, so one annotation may own several contents.
 */
package unnamed;

import com.softproduct.mylbw.model.AnnotationContent;
import com.softproduct.mylbw.model.MimeType;

import java.util.List;

/**
 * The stored contents (text and media) of annotations.
 */
public interface AnnotationRepository {

    List<AnnotationContent> findMediaOctetStream();

    List<AnnotationContent> findNew();

    List<String> findNotDownloadedUuids();

    List<AnnotationContent> findByAnnotationUuid(String uuid);

    int countPending();

    void markDeleted(String uuid);

    void updateMimeType(String uuid, MimeType mimeType);

    void deleteByAnnotationUuids(List<String> uuids);

    List<String> findDeletedUuids();

    List<String> findNeedUpdateUuids();

    void deleteRelated(List<String> uuids);

    void deleteByUuid(String uuid);

    void markDownloaded(String uuid);

    List<AnnotationContent> findModified();
}

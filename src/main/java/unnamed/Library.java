package unnamed;

import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.Version;

/**
 * The local library: the versions and documents that the database holds.
 */
public class Library {

    private final ServiceContext context;

    public Library(ServiceContext context) {
        this.context = context;
    }

    public Version getVersion(long versionId) {
        return context.getVersionStore().findById(versionId);
    }

    public Document getDocument(long documentId) {
        return context.getDocumentDao().findById(documentId);
    }
}

package unnamed;

import com.softproduct.mylbw.model.Document;

/**
 * The documents of the library that the app knows, with their cover state.
 */
public class DocumentDao extends BaseDao<Document> {

    public DocumentDao(ServiceContext context) {
        super(context, Document.class);
    }
}

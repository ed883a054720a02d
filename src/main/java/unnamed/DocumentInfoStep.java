package unnamed;

import com.softproduct.mylbw.api.impl.dto.ResultDocumentInfo;

/**
 * Loads a document's information from the server and stores the document; its cover is then to
 * be downloaded.
 */
public class DocumentInfoStep extends ApiRequest<ResultDocumentInfo> implements TaskStep {

    private final long documentId;

    public DocumentInfoStep(ServiceContext context, long documentId) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.documentId = documentId;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        responseType = ResultDocumentInfo.class;
        request.setMethod(ServiceRequest.HttpMethod.GET);
        request.setBaseUrl("information");
        request.setVersion("docinfo/" + documentId);
    }

    @Override
    protected void onSuccess(ResultDocumentInfo response) {
        getContext().getDocumentDao().save(response.getDocument());
    }
}

/*
 * Downloads one document's cover image into the storage cover file for that id, with a GET to base
 * "information" and version path "coverdoc/<id>". The body is first checked for a "no.picture"
 * marker, which becomes an ApiException instead of a file. A finished download sets the document's
 * cover flags, saves the document and tells the content listener. Failures go either to the base
 * class or to the listener for this document, as shouldPropagate decides.
 */
package unnamed;

import com.softproduct.mylbw.model.Document;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class CoverDownloadTask extends DownloadTask {

	private final Long documentId;
	private final ContentRepository.Listener callback;

	public CoverDownloadTask(ServiceContext context, Long documentId) {
		super(context);
		setApiVersion(ApiConstants.ApiVersion.M4);
		this.documentId = documentId;
		this.callback = context.getContentListener();
		setAttribute("documentId", this.documentId);
	}

	/**
	 * The listener is notified even when no document with this id is stored.
	 */
	private void markCoverDownloaded(Long documentId) {
		final DocumentDao documentDao = getContext().getDocumentDao();
		Document document = documentDao.findById(documentId);
		if (document != null) {
			document.setCoverDownloaded(true);
			document.setNeedUpdateCover(false);
			documentDao.save(document);
		}
		callback.onSyncItem(documentId);
	}

	@Override
	protected void prepareRequest(ServiceRequest request) {
		request.setBaseUrl("information");
		request.setVersion("coverdoc/" + documentId);
		request.setMethod(ServiceRequest.HttpMethod.GET);
		setTargetFile(storage.getCoverFile(documentId));
	}

	@Override
	protected void onFailure(ApiException apiException) {
		if (shouldPropagate(apiException)) {
			super.onFailure(apiException);
		} else {
			callback.onDocumentAction(documentId, apiException);
		}
	}

	@Override
	protected void onStream(InputStream inputStream) throws IOException, ApiException {
		// The pushback capacity of 128 exceeds the 10 bytes read ahead, so the unread below always
		// fits.
		PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream, 128);
		byte[] buf = new byte[10];
		int count = pushbackInputStream.read(buf);
		// On an empty stream read returns -1, so no bytes are pushed back and super receives the
		// stream as it is.
		String check = count > 0 ? new String(buf, 0, count) : "";
		if ("no.picture".equals(check)) {
			throw new ApiException(this, "no.picture");
		} else {
			// push back only the bytes actually read
			if (count > 0) {
				pushbackInputStream.unread(buf, 0, count);
			}
			super.onStream(pushbackInputStream);
		}
	}

	@Override
	protected void onDownloadComplete(File coverFile) {
		markCoverDownloaded(documentId);
	}

	@Override
	public String getDocumentIdString() {
		return documentId + "";
	}

	@Override
	protected boolean isAlreadyDownloaded() {
		// True only when the document exists and is not flagged for a cover update; a document
		// that is not stored counts as not downloaded.
		Document document = getContext().getDocumentDao().findById(documentId);
		return document != null && !document.isNeedUpdateCover();
	}
}

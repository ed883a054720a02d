/*
 * Downloads one reader provider's icon into its storage file. Before saving, onStream peeks at the
 * first bytes to detect a "no.picture" reply and turns it into an ApiException. On completion, the
 * provider's iconDownloaded flag is saved through the DAO and the listener is told the icon is
 * ready. isAlreadyDownloaded reads that same flag, and failures that are not propagated go to the
 * listener as per-item errors.
 */
package unnamed;

import com.softproduct.mylbw.model.ReaderProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class IconDownloadTask extends DownloadTask {

    private final String readerId;
    private final ProviderDownloadListener.Listener callback;

    public IconDownloadTask(ServiceContext context, String readerId) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4_1);
        this.readerId = readerId;
        this.callback = context.getProviderListeners();
    }

    private void markIconDownloaded(String readerId) {
        Dao dao = getContext().getReaderProviderDao();
        ReaderProvider provider = (ReaderProvider) dao.findById(readerId);
        if (provider != null) {
            provider.setIconDownloaded(true);
            dao.save(provider);
        }
        // The listener is notified even when no provider row was found to update.
        callback.onIconReady(readerId);
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        request.setBaseUrl("openid");
        // The version path embeds readerId followed by a literal "/1", e.g. "oicpicon/abc/1".
        request.setVersion("oicpicon/" + readerId + "/1");
        request.setMethod(ServiceRequest.HttpMethod.GET);
        setTargetFile(storage.getIconFile(readerId));
    }

    @Override
    protected void onFailure(ApiException e) {
        if (shouldPropagate(e)) {
            super.onFailure(e);
        } else {
            callback.onItemFailed(readerId, e);
        }
    }

    @Override
    protected void onStream(InputStream input) throws IOException, ApiException {
        // The 128-byte pushback buffer has room for the 10 probe bytes read below.
        PushbackInputStream in = new PushbackInputStream(input, 128);
        byte [] data = new byte[10];
        // The read may return fewer than 10 bytes or -1. Unfilled slots stay zero, so the decoded
        // text then cannot equal "no.picture".
        int count = in.read(data);
        String message = new String(data);
        // "no.picture" is exactly 10 characters, matching the probe size, so only a reply starting
        // with those bytes, decoded with the platform charset, matches.
        if ("no.picture".equals(message)) {
            throw new ApiException(this, "no.picture");
        } else {
            // push back only the bytes that were actually read
            if (count > 0) {
                // Unreading restores the stream, so the base class saves the body from its first
                // byte.
                in.unread(data, 0, count);
            }
            super.onStream(in);
        }
    }

    @Override
    protected void onDownloadComplete(File contentFile) {
        markIconDownloaded(readerId);
    }

    @Override
    protected boolean isAlreadyDownloaded() {
        ReaderProvider provider = getContext().getReaderProviderDao().findById(readerId);
        return provider != null && provider.isIconDownloaded();
    }
}

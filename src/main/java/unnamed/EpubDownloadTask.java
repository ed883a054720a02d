/*
 * Downloads the epub archive for one version and unpacks it into that user's epub directory.
 * prepareRequest picks the trial or download server, marks the version DOWNLOADING_EPUB in the
 * VersionStore and sets the archive file as the target. processFile unzips the archive into a temp
 * dir, then copies the tree into place through a FileTransform. onDownloadComplete marks the
 * version EPUB_DOWNLOADED. isAlreadyDownloaded reads that same stored state. Progress goes to the
 * context's content listener.
 */
package unnamed;

import com.softproduct.mylbw.model.Version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class EpubDownloadTask extends DownloadTask implements ServiceCallback {

    private final long versionId;
    private final long userId;
    private final VersionStore versionStore;
    private final boolean isTrial;
    private final ContentRepository.Listener progressListener;

    public EpubDownloadTask (ServiceContext context, long userId, long versionId, boolean isTrial) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.versionId = versionId;
        this.userId = userId;
        this.versionStore = context.getVersionStore();
        this.isTrial = isTrial;
        this.progressListener = context.getContentListener();
    }

    @Override
    public void onProgress(double percent) {
        // The percent is cut to an int, so 42.9 is reported as 42, alongside the constant 100.
        progressListener.onPageChanged(userId, versionId, 100, (int)percent);
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        request.setMethod(ServiceRequest.HttpMethod.GET);
        // Trial and full downloads differ only in server and base URL. Both use the "epub" version
        // path and send versionId as a header.
        if (isTrial) {
            setServer(getServers().getTrialServer(versionId));
            request.setBaseUrl("trialReading");
            request.setVersion("epub");
            request.addHeader("versionId", String.valueOf(versionId));
        } else {
            setServer(getServers().getDownloadServer(versionId));
            request.setBaseUrl("download");
            request.setVersion("epub");
            request.addHeader("versionId", String.valueOf(versionId));
        }
        // The state is recorded while the request is still being prepared, before any bytes
        // arrive.
        versionStore.setState(versionId, Version.VersionState.DOWNLOADING_EPUB);
        request.setCallback(this);
        setTargetFile(storage.getEpubArchive(userId, versionId));
    }

    @Override
    protected void onDownloadComplete(File file) {
        versionStore.setState(versionId, Version.VersionState.EPUB_DOWNLOADED);
    }

    @Override
    protected File processFile(File file) throws IOException, ApiException {
        // unzip epub files
        try {
            // Unpacking first goes into a fresh temp dir named after this class, and only then is
            // the tree copied to the final epub dir.
            InputStream inputStream = openArchive(file, versionId);
            File tmpDir = storage.createTempDir(getClass().getSimpleName());
            ZipHelper.unzip(inputStream, tmpDir);
            File dst = storage.getEpubDir(userId, versionId);
            dst.mkdirs();
            String patternBase =  getContext().getConfiguration().getPatternBase();
            ZipHelper.copyTree(tmpDir, dst, new FileTransform(1, patternBase, versionId));
        } catch (IOException cause) {
            logger.error("Fail to unpack epub archive: " + file, cause);
            throw new ApiException(this, "epub.unpack.error", cause);
        }
        // The base processing runs only after unpacking succeeded, because any failure above has
        // already thrown.
        super.processFile(file);
        return file;
    }

    @Override
    protected boolean isAlreadyDownloaded() {
        // The check compares stored numeric values, so any state whose value is at least that of
        // EPUB_DOWNLOADED counts as downloaded.
        return versionStore.getState(versionId).getDbValue() >= Version.VersionState.EPUB_DOWNLOADED.getDbValue();

    }
}

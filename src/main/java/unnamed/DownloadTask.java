package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The base of the calls that download a file: skipped when isAlreadyDownloaded, it writes the
 * answer to the file that prepareRequest gave setTargetFile (the folders are made), hands it to
 * processFile, then calls onDownloadComplete. storage is the app's FileStore.
 */
public abstract class DownloadTask extends ApiRequest<BaseResponse> {

    protected final FileStore storage;
    private File targetFile;

    protected DownloadTask(ServiceContext context) {
        super(context);
        // a refused download is answered with a response of this type
        responseType = BaseResponse.class;
        storage = context.getFileStore();
    }

    protected void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    protected abstract boolean isAlreadyDownloaded();

    protected abstract void onDownloadComplete(File file);

    @Override
    protected boolean shouldSkip() {
        return isAlreadyDownloaded();
    }

    @Override
    public void handleStream(InputStream stream) throws IOException, ApiException {
        onStream(stream);
    }

    protected void onStream(InputStream input) throws IOException, ApiException {
        targetFile.getParentFile().mkdirs();
        logger.debug("Downloading {} for document {}", targetFile, getDocumentIdString());
        try (OutputStream out = new FileOutputStream(targetFile)) {
            input.transferTo(out);
        }
        onDownloadComplete(processFile(targetFile));
    }

    /**
     * Works on the downloaded file before onDownloadComplete, and gives the file to hand on.
     */
    protected File processFile(File file) throws IOException, ApiException {
        return file;
    }

    /**
     * Opens a downloaded archive of the given version for reading.
     */
    protected InputStream openArchive(File archive, long versionId) throws IOException {
        logger.debug("Opening the archive of version {}", versionId);
        return new FileInputStream(archive);
    }

    /**
     * The document that the download belongs to, for the log; null when none.
     */
    public String getDocumentIdString() {
        return null;
    }
}

package unnamed;

import com.softproduct.mylbw.api.impl.dto.Localization;

import java.io.File;

/**
 * Downloads the asset file of one type and language from the address that the assets
 * configuration gives.
 */
public class AssetDownloadTask extends DownloadTask implements SyncTask {

    private final AssetType type;
    private final Localization localization;
    private final String url;

    public AssetDownloadTask(ServiceContext context, AssetType type, Localization localization, String url) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.type = type;
        this.localization = localization;
        this.url = url;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        request.setMethod(ServiceRequest.HttpMethod.GET);
        // The request's full address, which getUrl gives before the host and path.
        request.setFullUrl(url);
        setTargetFile(type == AssetType.DSE ? storage.getDseFile(localization.language)
                : storage.getImpressumFile(localization.language));
    }

    @Override
    protected boolean isAlreadyDownloaded() {
        return false;
    }

    @Override
    protected void onDownloadComplete(File file) {
        logger.debug("{} {} downloaded to {}", type, localization, file);
    }
}

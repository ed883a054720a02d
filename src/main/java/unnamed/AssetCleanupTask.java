/*
 * A background task, run in LOCAL mode, that deletes one asset file per localization. For its
 * fixed asset type it asks the file store for the DSE or IMPRESSUM file of each language and
 * removes that file if it is present.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.Localization;

import java.io.File;
import java.util.List;

public class AssetCleanupTask extends BackgroundTask {

    private final AssetType assetType;
    private final List<Localization> localizations;

    public AssetCleanupTask(ServiceContext ctx, AssetType type, List<Localization> localizations) {
        super(ctx, ExecutionMode.LOCAL);
        this.assetType = type;
        this.localizations = localizations;
    }

    @Override
    protected void execute() {
        for (Localization localization : localizations) {
            File destinationFile = resolveAssetFile(assetType, localization);
            // Files that are already absent are skipped without error.
            if (destinationFile.exists()) {
                destinationFile.delete();
            }
        }
    }

    private File resolveAssetFile(AssetType assetType, Localization localization) {
        File destinationFile;
        switch (assetType) {
            case DSE:
                destinationFile = getContext().getFileStore().getDseFile(localization.language);
                break;
            case IMPRESSUM:
                destinationFile = getContext().getFileStore().getImpressumFile(localization.language);
                break;
            default:
                // Any other type throws on the first localization, so no file is deleted; an empty
                // list never reaches this line.
                throw new IllegalArgumentException("Unsupported assets file type:" + assetType + ".");
        }
        return destinationFile;
    }
}

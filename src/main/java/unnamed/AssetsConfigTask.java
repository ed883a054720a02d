/*
 * Compares a remote assets configuration with the locally stored version and, when it differs,
 * builds subtasks. It queues a download for each listed language of the DSE and IMPRESSUM asset
 * types and a cleanup per type for the localizations left over. It then adds a step that stores
 * the default language, version and config id. prepare fetches the config that shouldSkip and
 * createTasks then read, so it must run before them.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.ExternalAssetsConfigResult;
import com.softproduct.mylbw.api.impl.dto.ExternalsLocaleDataDTO;
import com.softproduct.mylbw.api.impl.dto.Localization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AssetsConfigTask extends TaskGroup {

    private ExternalAssetsConfigResult config;
    private final ResultSource<ExternalAssetsConfigResult> configSource;
    private final long configId;

    public AssetsConfigTask(ServiceContext context, ResultSource<ExternalAssetsConfigResult> configSource, long configId) {
        super(context);
        this.configSource = configSource;
        this.configId = configId;
    }

    /**
     * Scans in list order for the first localization whose language matches case-insensitively and
     * removes it, so each one is claimed at most once; returns null when nothing matches.
     */
    private static Localization findAndRemoveLocalization(List<Localization> localizations, String language) {
        Iterator<Localization> it = localizations.iterator();
        Localization localization;
        while(it.hasNext()) {
            localization = it.next();
            if(localization.language.equalsIgnoreCase(language)) {
                it.remove();
                return localization;
            }
        }

        return null;
    }

    // Queues downloads for the listed languages and returns the localizations left without one.
    private List<Localization> buildLocalizationItems(AssetType type,
                                                      List<ExternalsLocaleDataDTO> localizationData,
                                                      List<SyncTask> outTasks,
                                                      List<Localization> localizations) {
       // Copies the list because an Arrays.asList list cannot shrink, so removal would throw, and
       // so each asset type starts from the full set rather than what an earlier call left.
       localizations = new ArrayList<Localization>(localizations);
        Localization localization;
        for(ExternalsLocaleDataDTO data : localizationData) {
            localization = findAndRemoveLocalization(localizations, data.getLanguage());
            if(localization != null) {
                // A language listed twice queues only one download, since the first match already
                // removed its localization.
                outTasks.add(new AssetDownloadTask(getContext(), type, localization, data.getUrl()));
            }
        }

        return localizations;
    }

    @Override
    protected void prepare() {
        // May yield null, which shouldSkip treats as nothing to do; createTasks dereferences it.
        config = configSource.getNext();
    }

    @Override
    protected boolean shouldSkip() {
        // Example: with no local version the task runs; with local "3" and remote "3" it is
        // skipped; with local "3" and remote "4" it runs, as it also does when the remote version
        // is null.
        if(config != null) {
            String localVersion = getContext().getAssetsSettings().getVersion();
            if (localVersion == null) {
                return false;
            }
            return localVersion.equals(config.getVersion());
        } else {
            return true;
        }
    }

    @Override
    protected List<SyncTask> createTasks() {
        List<SyncTask> result = new ArrayList<>();
        // Both asset types get this same unmodified list, since buildLocalizationItems works on
        // its own copy.
        List<Localization> localizations = Arrays.asList(Localization.values());
        List<Localization> dseLocalizations =
                buildLocalizationItems(AssetType.DSE, config.getDseLanguages(), result, localizations);
        List<Localization> impressumLocalizations =
                buildLocalizationItems(AssetType.IMPRESSUM, config.getImpressumLanguages(), result, localizations);

        // Each cleanup receives the localizations for which that type had no download queued.
        result.add(new AssetCleanupTask(getContext(), AssetType.DSE, dseLocalizations));
        result.add(new AssetCleanupTask(getContext(), AssetType.IMPRESSUM, impressumLocalizations));

        // Appended after all downloads and cleanups; storing the version makes a later check
        // against the same remote version skip.
        result.add(new SimpleTask() {
            @Override
            protected void perform() {
                AssetsSettings assetsSettings = AssetsConfigTask.this.getContext().getAssetsSettings();
                assetsSettings.setDefaultLanguage(config.getDefaultLanguage());
                assetsSettings.setVersion(config.getVersion());
                assetsSettings.setConfigId(configId);
            }
        });

        return result;
    }
}

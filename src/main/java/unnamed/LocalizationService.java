package unnamed;

/**
 * The localized texts of the documents (LocalizedDownloadTask loads them); its Listener is told
 * when a text has arrived or failed.
 */
public interface LocalizationService {

    interface Listener {

        void onLocalizationLoaded(String name);

        void onLocalizationFailed(String name, ApiException error);
    }
}

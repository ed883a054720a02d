package unnamed;

/**
 * Updates the stored sign-in providers from the server's list for this app (the listeners hear
 * onComplete), then downloads the icon of each stored provider that has none (they hear each
 * icon, or its failure).
 */
public class ProvidersStartTask extends ServiceBase implements Attachable {

    public ProvidersStartTask(ServiceContext context) {
        super(context);
    }

    @Override
    public void run() {
        new ReaderProvidersRequest(getContext(), getContext().getApplicationId()).run();
        for (String providerId : getContext().getReaderProviderDao().findIdsWithoutIcon()) {
            new IconDownloadTask(getContext(), providerId).run();
        }
    }
}

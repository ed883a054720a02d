/*
 * Builds and hands out the objects that the services share; each context object makes its own set.
 * Field initializers run first, making the registry, session, listener groups and the
 * Synchronizer. The constructor then opens the preferences and the files folder, opens the H2
 * database and runs its migrations in order, and only then makes the DAOs and stores, each handed
 * this context. Getters return the same instances for the context's lifetime.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.sql.SQLException;

/**
 * What the services share: the local database (opened in the app's files folder, its migrations
 * run in order, then the DAOs made), the preferences and the files; the registry that runs the
 * server calls, the server's address and the listeners that the calls tell.
 */
public class ServiceContext {

    /**
     * Assigned once in the constructor, and the constructor throws if that fails, so a context
     * that has been built always holds a database.
     */
    private final DatabaseType databaseType;
    private final PreferenceStore preferences;
    private final FileStore fileStore;
    private final GroupDao groupDao;
    private final SqlAnnotationDao annotationDao;
    private final AnnotationContentDao annotationContentDao;
    private final SearchQueryDao searchQueryDao;
    private final ReaderProviderDao readerProviderDao;
    private final ActionLogDao actionLogDao;
    /**
     * Fields with initializers, like this one, are built before the constructor body runs, in the
     * order they are declared.
     */
    private final TaskRegistry registry = new TaskRegistry();
    private final ServerConfig servers;
    private final AuthSettings authSettings;
    private final LoginSession loginSession = new LoginSession();
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final ProviderListenerGroup providerListeners = new ProviderListenerGroup();
    private final PasswordListenerGroup passwordListener = new PasswordListenerGroup();
    private final PriceNotifier priceNotifier = new PriceNotifier();
    private final AnnotationSync annotationSync = new AnnotationSync();
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final ListenerProxy<ContentRepository.Listener> contentListeners = new ListenerProxy<>(ContentRepository.Listener.class);
    private final ListenerProxy<LocalizationService.Listener> localizationListeners = new ListenerProxy<>(LocalizationService.Listener.class);
    private final Configuration configuration = new Configuration();
    private final AssetsSettings assetsSettings;
    private final DocumentDao documentDao;
    private final VersionStore versionStore;
    private final PlaceStore placeStore;

    /**
     * Order matters: preferences come first because ServerConfig, AuthSettings, AssetsSettings and
     * SqlAnnotationDao read them, and the DAOs are made only after the migrations have run.
     */
    public ServiceContext(Context context) {
        // A private SharedPreferences file named "lookup", which only this app can read.
        preferences = new PreferenceStore(context.getSharedPreferences("lookup", Context.MODE_PRIVATE));
        fileStore = new FileStore(context.getFilesDir());
        servers = new ServerConfig(preferences);
        authSettings = new AuthSettings(preferences);
        // applicationId is final even though it is declared further down; the constructor may
        // still assign it, and getApplicationId returns this package name.
        applicationId = context.getPackageName();
        try {
            // An H2 database file named lookup in the app's files folder; for example, a files
            // folder of /x/files gives the URL jdbc:h2:/x/files/lookup.
            databaseType = new DatabaseType("jdbc:h2:" + new File(context.getFilesDir(), "lookup").getAbsolutePath());
            // Migrations run in array order, AnnotationGroupMigration before NewsPostedMigration,
            // and each is given a connection from databaseType.
            for (Migration migration : new Migration[] {new AnnotationGroupMigration(), new NewsPostedMigration()}) {
                migration.run(databaseType.getConnection());
            }
        } catch (SQLException e) {
            // Any SQLException from opening or migrating the database stops the context from being
            // built; it is wrapped as an unchecked IllegalStateException that keeps the original
            // as its cause.
            throw new IllegalStateException("Cannot open the database", e);
        }
        // Each DAO is handed this while the constructor is still running, so it sees only the
        // fields assigned above it; SqlAnnotationDao, for one, reads getPreferences here.
        groupDao = new GroupDao(this);
        annotationDao = new SqlAnnotationDao(this);
        annotationContentDao = new AnnotationContentDao(this);
        searchQueryDao = new SearchQueryDao(this);
        readerProviderDao = new ReaderProviderDao(this);
        actionLogDao = new ActionLogDao(this);
        // makes the versions table of VersionInfo
        new VersionInfoLoader(this);
        assetsSettings = new AssetsSettings(preferences);
        documentDao = new DocumentDao(this);
        versionStore = new VersionStore(this);
        placeStore = new PlaceStore(this);
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

    public FileStore getFileStore() {
        return fileStore;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public SqlAnnotationDao getAnnotationDao() {
        return annotationDao;
    }

    public AnnotationContentDao getAnnotationContentDao() {
        return annotationContentDao;
    }

    public SearchQueryDao getSearchQueryDao() {
        return searchQueryDao;
    }

    public ReaderProviderDao getReaderProviderDao() {
        return readerProviderDao;
    }

    public ActionLogDao getActionLogDao() {
        return actionLogDao;
    }

    public TaskRegistry getRegistry() {
        return registry;
    }

    public ServerConfig getServers() {
        return servers;
    }

    public AuthSettings getAuthSettings() {
        return authSettings;
    }

    public LoginSession getLoginSession() {
        return loginSession;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public ProviderListenerGroup getProviderListeners() {
        return providerListeners;
    }

    public PasswordListenerGroup getPasswordListener() {
        return passwordListener;
    }

    public PriceNotifier getPriceNotifier() {
        return priceNotifier;
    }

    public AnnotationSync getAnnotationSync() {
        return annotationSync;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    /**
     * Although these are declared after the constructor, they are still initialized before its
     * body runs, because all field initializers run first.
     */
    private final ReceiptListenerBroadcaster receiptListeners = new ReceiptListenerBroadcaster();
    /**
     * Built during field initialization, before the constructor body runs: while Synchronizer's
     * constructor runs, getDatabaseType, getPreferences, every DAO getter and the fields declared
     * below still return null.
     */
    private final Synchronizer synchronizer = new Synchronizer(this);
    private final LicenseListenerHub licenseListeners = new LicenseListenerHub();
    private final licenseserver.LicenseChecker licenseChecker = new licenseserver.LicenseChecker();
    private final String applicationId;

    public ReceiptListenerBroadcaster getReceiptListeners() {
        return receiptListeners;
    }

    public Synchronizer getSynchronizer() {
        return synchronizer;
    }

    public LicenseListenerHub getLicenseListeners() {
        return licenseListeners;
    }

    public licenseserver.LicenseChecker getLicenseChecker() {
        return licenseChecker;
    }

    /**
     * The app's package name, under which the server lists the app's sign-in providers.
     */
    public String getApplicationId() {
        return applicationId;
    }

    public ListenerProxy<ContentRepository.Listener> getContentListeners() {
        return contentListeners;
    }

    /**
     * Tells each listener added to getContentListeners.
     */
    public ContentRepository.Listener getContentListener() {
        return contentListeners.getBroadcaster();
    }

    public ListenerProxy<LocalizationService.Listener> getLocalizationListeners() {
        return localizationListeners;
    }

    /**
     * Tells each listener added to getLocalizationListeners.
     */
    public LocalizationService.Listener getLocalizationListener() {
        return localizationListeners.getBroadcaster();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public AssetsSettings getAssetsSettings() {
        return assetsSettings;
    }

    public DocumentDao getDocumentDao() {
        return documentDao;
    }

    public VersionStore getVersionStore() {
        return versionStore;
    }

    public PlaceStore getPlaceStore() {
        return placeStore;
    }

    /**
     * Like the other listener holders, these are made at field initialization and shared by every
     * caller of their getters.
     */
    private final ReaderBridge readerNotifier = new ReaderBridge();
    private final PakNotifier pakNotifier = new PakNotifier();
    private final GadgetNotifier gadgetNotifier = new GadgetNotifier();

    /**
     * The listeners of the reader's account (AccountService's outcomes).
     */
    public ReaderBridge getReaderNotifier() {
        return readerNotifier;
    }

    public PakNotifier getPakNotifier() {
        return pakNotifier;
    }

    public GadgetNotifier getGadgetNotifier() {
        return gadgetNotifier;
    }
}

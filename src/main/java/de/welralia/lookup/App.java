/*
 * Keeps the running Application in a static field set by onCreate and builds the app's services
 * lazily. Each static service getter goes through services(), whose first call runs createServices
 * under a lock on that instance; every later call returns the same objects. createServices builds
 * the ServiceContext first because the other services are made from it or from its settings,
 * preferences and notifiers. The getters need onCreate to have run, since before that the instance
 * is null and the synchronized block throws NullPointerException.
 */
package de.welralia.lookup;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.measurement.MeasurementService;

import unnamed.AccountService;
import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AuthManager;
import unnamed.BillingManager;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfig;
import unnamed.Library;
import unnamed.PakManager;
import unnamed.PakSession;
import unnamed.PrintShop;
import unnamed.ProviderDownloadListener;
import unnamed.ProviderPresenter;
import unnamed.ReceiptManager;
import unnamed.ReceiptService;
import unnamed.ServiceContext;
import unnamed.ShopEventSource;

/**
 * The application: it creates the app's services at start and hands them out.
 */
public class App extends Application {

  private static App instance;
  private ServiceContext serviceContext;
  private AppConfig featureFlags;
  private ReceiptService shopService;
  private ProviderDownloadListener providerDownloadListener;
  private AccountService readerManager;
  private PakSession pakSession;
  private PakManager pakManager;
  private AuthManager authManager;
  private Library library;
  private PrintShop printShop;
  private BillingManager billingManager;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Set up at start rather than lazily, with a configuration built from this context.
    ImageLoader.init(new ImageLoaderConfig.Builder(this).build());
    new ActivityHelper(this, MeasurementService.getInstance(this));
  }

  /**
   * The app with its services, which are made once, at their first use, so that the start stays
   * quick: the ServiceContext with its database, then each service.
   */
  private static App services() {
    synchronized (instance) {
      // serviceContext is the first field createServices sets, so it marks whether creation has
      // begun. The check sits inside the lock, so a second thread waits instead of building the
      // services twice.
      if (instance.serviceContext == null) {
        instance.createServices();
      }
    }
    return instance;
  }

  private void createServices() {
    serviceContext = new ServiceContext(this);
    // Copied into a static field before the AppConfig instance and the other services exist.
    AppConfig.authMode = serviceContext.getAuthSettings().getAuthMode();
    featureFlags = new AppConfig(serviceContext.getPreferences());
    shopService = new ReceiptManager(serviceContext);
    providerDownloadListener = new ProviderPresenter(serviceContext);
    readerManager = new AccountService(serviceContext);
    pakSession = new PakSession();
    // The same PakSession object that getPakSession hands out.
    pakManager = new PakManager(serviceContext, pakSession);
    // Built with the Facebook and Google app ids from resources and with the ServiceContext's pak,
    // gadget and reader notifiers.
    authManager = new AuthManager(this, getString(R.string.facebook_app_id), getString(R.string.google_app_id),
        serviceContext.getPakNotifier(), serviceContext.getGadgetNotifier(), serviceContext.getReaderNotifier());
    library = new Library(serviceContext);
    // Library must exist first, as PrintShop is given it.
    printShop = new PrintShop(serviceContext, library);
    billingManager = new BillingManager(this);
  }

  public static Context getAppContext() {
    return instance;
  }

  public static String getPackageId() {
    return instance.getPackageName();
  }

  public static boolean isNetworkAvailable() {
    // getActiveNetworkInfo gives null when no network is active, which counts as offline.
    NetworkInfo network = ((ConnectivityManager) instance.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  public static AppConfig getFeatureFlags() {
    return services().featureFlags;
  }

  public static ReceiptService getShopService() {
    return services().shopService;
  }

  public static ProviderDownloadListener getProviderDownloadListener() {
    return services().providerDownloadListener;
  }

  public static AccountService getReaderManager() {
    return services().readerManager;
  }

  /**
   * The signed-in reader's session: the reader manager holds it.
   */
  public static AccountService getSessionData() {
    // Returns the same AccountService object as getReaderManager.
    return services().readerManager;
  }

  public static PakSession getPakSession() {
    return services().pakSession;
  }

  public static PakManager getPakManager() {
    return services().pakManager;
  }

  public static AuthManager getAuthManager() {
    return services().authManager;
  }

  public static Library getLibrary() {
    return services().library;
  }

  /**
   * Hands the PrintShop out only as a ShopEventSource.
   */
  public static ShopEventSource getPrintShop() {
    return services().printShop;
  }

  public static BillingManager getBillingManager() {
    return services().billingManager;
  }
}

package de.welralia.lookup;

import android.app.Application;

import com.google.android.gms.measurement.MeasurementService;

import unnamed.ActivityHelper;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfig;
import unnamed.Library;
import unnamed.PrintShop;
import unnamed.ServiceContext;
import unnamed.ShopEventSource;

/**
 * The application: it creates the app's services at start and hands them out.
 */
public class App extends Application {

  private static App instance;
  private static ServiceContext serviceContext;
  private static Library library;
  private static PrintShop printShop;

  public static App getInstance() {
    return instance;
  }

  public static Library getLibrary() {
    return library;
  }

  public static ShopEventSource getPrintShop() {
    return printShop;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    ImageLoader.init(new ImageLoaderConfig.Builder(this).build());
    new ActivityHelper(this, MeasurementService.getInstance(this));
    serviceContext = new ServiceContext(this);
    library = new Library(serviceContext);
    printShop = new PrintShop(serviceContext, library);
  }
}

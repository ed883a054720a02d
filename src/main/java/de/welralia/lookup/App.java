package de.welralia.lookup;

import android.app.Application;

import com.google.android.gms.measurement.MeasurementService;

import unnamed.ActivityHelper;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfig;

/**
 * The application: it creates the app's services at start and hands them out.
 */
public class App extends Application {

  private static App instance;

  public static App getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    ImageLoader.init(new ImageLoaderConfig.Builder(this).build());
    new ActivityHelper(this, MeasurementService.getInstance(this));
  }
}

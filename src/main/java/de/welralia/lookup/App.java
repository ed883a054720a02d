package de.welralia.lookup;

import android.app.Application;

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
    new unnamed.ActivityHelper(this, com.google.android.gms.measurement.MeasurementService.getInstance(this));
  }
}

/*
 * Drives the activity lifecycle and ActivityHelper calls under Robolectric, then reads back what
 * reached the measurement service from its recorded calls, each a list starting with the call's
 * name. The lifecycle test advances the shadow clock between steps so each callback's timestamp
 * can be checked exactly. The helper test checks the answers passed to callbacks, tasks skipped
 * when the helper has no service, and a failing listener being logged instead of thrown. Both
 * tests idle the main looper before asserting, so tasks queued on it have run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.measurement.MeasurementService;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTasksTest {

  private static final String SCREEN_SERVICE = "com.google.app_measurement.screen_service";

  private final Application app = RuntimeEnvironment.getApplication();
  private final MeasurementService service = MeasurementService.getInstance(app);

  @Test
  public void activityCreatedStartedAndPausedReachTheAppsServiceWithTheTasksTimes() {
    Bundle saved = new Bundle();
    // The bundle under this key reaches the service, while the "other" entry of the saved state is
    // left out.
    saved.putBundle(SCREEN_SERVICE, new Bundle());
    saved.putString("other", "left out");
    // create carries this elapsed-realtime value, and start and pause carry values 1000 and 2000
    // ms later, one for each one-second clock advance.
    long created = SystemClock.elapsedRealtime();
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create(saved);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    controller.start().resume();
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    controller.pause();
    shadowOf(Looper.getMainLooper()).idle();

    Activity activity = controller.get();
    List<List<Object>> calls = service.getCalls();
    assertEquals(3, calls.size());
    assertEquals(Arrays.asList("created", activity), calls.get(0).subList(0, 2));
    assertEquals(Collections.singleton(SCREEN_SERVICE), ((Bundle) calls.get(0).get(2)).keySet());
    assertEquals(created, calls.get(0).get(3));
    assertEquals(Arrays.asList("started", activity, created + 1000), calls.get(1));
    assertEquals(Arrays.asList("paused", activity, created + 2000), calls.get(2));
  }

  @Test
  public void helperTasksAnswerOrAreSkippedWhenStoppedOrReportedWhenTheyFail() {
    ActivityHelper helper = new ActivityHelper(app, service);
    // A helper with a null service skips its tasks; its callbacks get null, and its ad exposure
    // never reaches the service.
    ActivityHelper stopped = new ActivityHelper(app, null);
    // A proxy listener whose every method throws IllegalStateException.
    LifecycleListener failing = (LifecycleListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {LifecycleListener.class}, (proxy, method, args) -> {
          throw new IllegalStateException("service down");
        });
    List<Object> answers = new ArrayList<>();
    Robolectric.buildActivity(Activity.class).setup();
    long before = System.currentTimeMillis();
    helper.getCurrentScreenName(answers::add);
    helper.getMaxUserProperties("de.welralia.lookup", answers::add);
    // A null timestamp makes logEvent use the wall clock, bracketed by before and after; a given
    // 5L is passed on unchanged.
    helper.logEvent(null, "open", "app", null, false, true);
    helper.logEvent(5L, "close", "app", null, true, false);
    helper.beginAdUnitExposure("unit-1");
    stopped.getCurrentScreenName(answers::add);
    stopped.getMaxUserProperties("de.welralia.lookup", answers::add);
    stopped.beginAdUnitExposure("unit-2");
    new ActivityHelper(app, failing).getCurrentScreenName(answers::add);
    long after = System.currentTimeMillis();
    shadowOf(Looper.getMainLooper()).idle();

    // The answers are the activity's screen name and the service's maximum, then null twice from
    // the stopped helper and once from the failing one, whose exception is logged under the
    // ActivityHelper tag.
    assertEquals(Arrays.asList("Activity", MeasurementService.MAX_USER_PROPERTIES, null, null, null), answers);
    List<List<Object>> calls = service.getCalls();
    // The last three calls are the two events and the unit-1 exposure; unit-2 never arrives.
    List<Object> open = calls.get(calls.size() - 3);
    assertEquals(Arrays.asList("event", "open", "app", null, false, true), open.subList(0, 6));
    assertTrue((Long) open.get(6) >= before && (Long) open.get(6) <= after);
    assertEquals(Arrays.asList("event", "close", "app", null, true, false, 5L), calls.get(calls.size() - 2));
    assertEquals(Arrays.asList("adUnitExposure", "unit-1", SystemClock.elapsedRealtime()),
        calls.get(calls.size() - 1));
    assertEquals("service down", ShadowLog.getLogsForTag("ActivityHelper").get(0).throwable.getMessage());
  }
}

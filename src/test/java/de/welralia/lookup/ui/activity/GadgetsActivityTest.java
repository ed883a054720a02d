/*
 * Drives the gadgets (device list) screen under Robolectric against a local content server that
 * setup seeds with one reader owning two gadgets. Helpers open the screen either from the
 * reader-limit dialog on the main activity or directly through GadgetsActivity.start, and turn
 * each recorded intent into a running screen. Other helpers read the list rows, tap a row's
 * activate button and answer dialogs. The tests check that activation removes a row and lets a
 * later sign-in succeed, and that load and activation failures appear as alerts while the progress
 * view clears. The server must be started before MainActivity is built.
 */
package de.welralia.lookup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ImageLoaderTest.await;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;

import contentserver.ContentServer;
import contentserver.ServerState;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.fragment.LoginFailedFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GadgetsActivityTest {

  /**
   * Login provider with SocialNet.NONE, passed for READER openings that use a password; PAK
   * openings pass null instead.
   */
  private static final ReaderLoginProvider PASSWORD = new ReaderLoginProvider(SocialNet.NONE);

  private ContentServer server;
  private MainActivity main;
  /**
   * Controller of the gadgets screen shown last; show pauses it before building the next, so only
   * the newest screen stays resumed.
   */
  private ActivityController<GadgetsActivity> screen;

  @Before
  public void start() throws Exception {
    // startServer writes the server's address into the app preferences, so MainActivity, built
    // afterwards, talks to this server.
    server = ProgramStartTest.startServer(ContentServer.class.getResourceAsStream("catalogue.json"));
    // Registers the reader with two gadgets, which the tests expect as the rows "Phone" and
    // "Tablet", in that order.
    ServerState.Reader dora = server.getState().registerReader("dora@example.org", "secret", "NONE", null);
    dora.addGadget("Phone", "p-1");
    dora.addGadget("Tablet", "t-1");
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @After
  public void stop() {
    // Stops the server after every test, so the next setup starts its own.
    server.stop();
  }

  private static void idle() {
    // Runs all pending main-looper tasks, so clicks and posted UI updates take effect before
    // anything is asserted.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the gadgets screen that the shown reader-limit dialog offers. */
  private GadgetsActivity openFromLimitDialog() throws InterruptedException {
    // The limit dialog is attached only after the sign-in answer arrives, so this polls until its
    // tag is found.
    await(() -> main.getSupportFragmentManager().findFragmentByTag(LoginFailedFragment.TAG) != null);
    LoginFailedFragment limit = (LoginFailedFragment) main.getSupportFragmentManager().findFragmentByTag(LoginFailedFragment.TAG);
    ((AlertDialog) limit.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idles so that the click's activity start is recorded before it is read below.
    idle();
    // getNextStartedActivity takes the newest intent that main started, and show turns it into a
    // running screen.
    return show(shadowOf(main).getNextStartedActivity());
  }

  private GadgetsActivity open(String account, String password, ReaderLoginProvider provider,
      GadgetsActivity.SourceType type) {
    // Under Robolectric, start only records an intent on main; show then builds the screen from
    // it.
    GadgetsActivity.start(main, account, password, provider, type);
    return show(shadowOf(main).getNextStartedActivity());
  }

  /** Shows the screen of the intent over the one shown before, which pauses. */
  private GadgetsActivity show(Intent intent) {
    if (screen != null) {
      screen.pause();
    }
    // setup drives create, start and resume, so the screen begins loading its gadgets here.
    screen = Robolectric.buildActivity(GadgetsActivity.class, intent).setup();
    return screen.get();
  }

  /** The gadget names that the list shows, once no load runs; else null. */
  private static List<String> rows(GadgetsActivity activity) {
    ListView list = activity.findViewById(R.id.gadget_list);
    List<String> names = new ArrayList<>();
    // Row names are read before the progress check, but they are only returned once no load runs.
    for (int i = 0; i < list.getChildCount(); i++) {
      names.add(((TextView) list.getChildAt(i).findViewById(R.id.gadget_name)).getText().toString());
    }
    // A visible progress layout means a load or activation is still running, so null tells callers
    // to keep waiting instead of comparing a partial list.
    if (activity.findViewById(R.id.progress_layout).getVisibility() == View.VISIBLE) {
      return null;
    }
    // Once loaded, the empty view shows only when there are no gadgets.
    assertEquals(list.getAdapter().isEmpty(), activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    return names;
  }

  private static void tap(GadgetsActivity activity, String name) {
    ListView list = activity.findViewById(R.id.gadget_list);
    // Clicks the activate button of every row whose name matches; a name that matches no row
    // clicks nothing but still idles.
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (name.equals(((TextView) row.findViewById(R.id.gadget_name)).getText().toString())) {
        row.findViewById(R.id.gadget_activate).performClick();
      }
    }
    idle();
  }

  /** Taps the gadget's activate button and confirms. */
  private static void activate(GadgetsActivity activity, String name) throws InterruptedException {
    tap(activity, name);
    // dialog() confirms with the positive button and returns the bare message, because a
    // confirmation's title is "Confirm".
    assertEquals("Remove this device from the account, so that another one can sign in?", dialog());
  }

  /** The dialog shown last that still shows, or null. */
  private static AlertDialog showing() {
    AlertDialog showing = null;
    // getShownDialogs also keeps dismissed dialogs, so the loop keeps the last one still showing.
    // For example, if A and then B were shown and B was closed, A is returned.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      showing = dialog.isShowing() ? (AlertDialog) dialog : showing;
    }
    return showing;
  }

  /** Waits for a dialog, gives its title and message and closes it with its first button. */
  private static String dialog() throws InterruptedException {
    await(() -> showing() != null);
    AlertDialog dialog = showing();
    String title = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    (button.isShown() ? button : dialog.getButton(DialogInterface.BUTTON_NEUTRAL)).performClick();
    idle();
    // Confirmations yield only their message; other alerts yield "title: message", e.g.
    // "Attention: reader.wrong.password".
    return title.equals("Confirm") ? message : title + ": " + message;
  }

  @Test
  public void theReaderLimitOpensTheGadgetsWhoseActivationLetsTheSignInSucceed() throws Exception {
    ((TextView) main.findViewById(R.id.username_lbw)).setText("dora@example.org");
    ((TextView) main.findViewById(R.id.password_lbw)).setText("secret");
    // The sign-in is answered with the reader-limit dialog, which openFromLimitDialog waits for.
    main.findViewById(R.id.login_button).performClick();
    GadgetsActivity gadgets = openFromLimitDialog();
    // rows is called twice because the first call may return null while loading; the wait ends
    // when both seeded gadgets are listed.
    await(() -> rows(gadgets) != null && rows(gadgets).size() == 2);
    assertEquals("Devices of dora@example.org", ((TextView) gadgets.findViewById(R.id.account)).getText().toString());
    assertEquals(Arrays.asList("Phone", "Tablet"), rows(gadgets));

    activate(gadgets, "Tablet");
    // Once confirmed, the list reloads without the activated gadget.
    await(() -> Arrays.asList("Phone").equals(rows(gadgets)));
    assertEquals(Arrays.asList("Phone"), rows(gadgets));
    // The back button finishes the gadgets screen and returns to main.
    gadgets.findViewById(R.id.back_n).performClick();
    assertTrue(gadgets.isFinishing());

    // With one gadget removed, the second sign-in succeeds and main shows the account switch
    // panel.
    main.findViewById(R.id.login_button).performClick();
    await(() -> main.findViewById(R.id.account_switch_panel).isShown());
    assertTrue(main.findViewById(R.id.account_switch_panel).isShown());
    // Opens the signed-in reader's own gadgets, where the running device now appears as
    // Build.MODEL beside the remaining phone.
    main.findViewById(R.id.social_icon).performClick();
    GadgetsActivity own = show(shadowOf(main).getNextStartedActivity());
    await(() -> rows(own) != null && rows(own).size() == 2);
    assertEquals(Arrays.asList("Phone", Build.MODEL), rows(own));

    // Shows the limit dialog directly for a PAK account instead of reaching it through a sign-in;
    // that account's gadgets come from the server's catalogue.
    LoginFailedFragment.newInstance("kanzlei-nord", "pak-secret", null, GadgetsActivity.SourceType.PAK)
        .show(main.getSupportFragmentManager(), LoginFailedFragment.TAG);
    GadgetsActivity pak = openFromLimitDialog();
    await(() -> rows(pak) != null && rows(pak).size() == 2);
    assertEquals(Arrays.asList("Front desk", "Archive"), rows(pak));
    activate(pak, "Front desk");
    await(() -> Arrays.asList("Archive").equals(rows(pak)));
    assertEquals(Arrays.asList("Archive"), rows(pak));
  }

  @Test
  public void aFailedLoadOrActivationShowsItsErrorAndClearsTheSpinner() throws Exception {
    // Wrong reader password: the load fails with an alert titled Attention, and the list ends
    // empty with the progress view gone.
    GadgetsActivity wrong = open("dora@example.org", "wrong", PASSWORD, GadgetsActivity.SourceType.READER);
    assertEquals("Attention: reader.wrong.password", dialog());
    assertEquals(Arrays.asList(), rows(wrong));
    // For a PAK account the alert's title is the account name instead.
    GadgetsActivity wrongPak = open("kanzlei-nord", "wrong", null, GadgetsActivity.SourceType.PAK);
    assertEquals("kanzlei-nord: pak.wrong.password", dialog());
    assertEquals(Arrays.asList(), rows(wrongPak));

    // Tapped twice, a gadget's activation is confirmed twice: the second finds it removed.
    for (GadgetsActivity.SourceType type : GadgetsActivity.SourceType.values()) {
      boolean pak = type == GadgetsActivity.SourceType.PAK;
      String account = pak ? "kanzlei-nord" : "dora@example.org";
      GadgetsActivity gadgets = open(account, pak ? "pak-secret" : "secret", pak ? null : PASSWORD, type);
      await(() -> rows(gadgets) != null && rows(gadgets).size() == 2);
      // This tap leaves its confirmation open; activate then taps again and answers the second
      // confirmation, which is the newest still showing.
      tap(gadgets, pak ? "Archive" : "Phone");
      activate(gadgets, pak ? "Archive" : "Phone");
      await(() -> rows(gadgets) != null && rows(gadgets).size() == 1);
      // The first confirmation is still open, and confirming it sends a second activation for the
      // gadget that is already removed.
      assertEquals("Remove this device from the account, so that another one can sign in?", dialog());
      assertEquals((pak ? account + ": " : "Attention: ") + "gadget.not.found", dialog());
      // The failed activation leaves the single remaining row in place.
      assertEquals(1, rows(gadgets).size());
    }

    // A server that cannot be reached: the pak screen leaves the report to the default handling.
    server.stop();
    GadgetsActivity unreachable = open("kanzlei-nord", "pak-secret", null, GadgetsActivity.SourceType.PAK);
    // Waits only for loading to end; the list then stays empty.
    await(() -> rows(unreachable) != null);
    assertEquals(Arrays.asList(), rows(unreachable));
    // No alert is left showing after the failed load.
    assertEquals(null, showing());
  }
}

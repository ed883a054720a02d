/*
 * Robolectric tests drive MainActivity's reader account screens against a local content server.
 * Before each test the server starts from a catalogue resource and gets one reader with a
 * password, then the activity is launched; after each test the server is stopped. Small helpers
 * type into text views, click and then drain the main looper, check visibility, and wait for a
 * dialog, read its message and close it. The tests walk through sign-in, form checks,
 * registration, password saving, web account linking, Facebook and OpenID sign-in, and log-out,
 * checking both the screen and the reader records in the server state.
 */
package de.welralia.lookup.ui.fragment.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ImageLoaderTest.await;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import contentserver.ContentServer;
import contentserver.ServerState;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.activity.MainActivity;
import de.welralia.lookup.ui.activity.ProgramStartTest;
import de.welralia.lookup.ui.fragment.LoginFailedFragment;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.OAuthClient;

@RunWith(RobolectricTestRunner.class)
public class AccountsReaderFragmentTest {

  /**
   * Most dialogs here are confirmed with the positive button; where a dialog is answered with the
   * neutral button, that constant is passed directly.
   */
  private static final int OK = DialogInterface.BUTTON_POSITIVE;

  private ContentServer server;
  /**
   * The server's live state: readers registered or changed through it are seen by the app's
   * requests, and the tests read saved passwords back from it.
   */
  private ServerState state;
  private MainActivity activity;

  @Before
  public void start() throws Exception {
    server = ProgramStartTest.startServer(ContentServer.class.getResourceAsStream("catalogue.json"));
    state = server.getState();
    // The reader is registered before the activity is built, so the account already exists when
    // the first screen sends a request.
    state.registerReader("anna@example.org", "secret", "NONE", null);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @After
  public void stop() {
    server.stop();
  }

  private void type(int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private boolean shown(int id) {
    return activity.findViewById(id).isShown();
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
    // Idling the main looper runs what the click posted before the next step; results from server
    // threads are still waited for with await.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits for a dialog, gives its message and closes it with the button. */
  private String dialog(int button) throws InterruptedException {
    // The dialog appears only after a server answer, so this polls for it; requiring isShowing
    // keeps an earlier dialog that has already been closed from being taken.
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The message is read before the button is clicked, because the click closes the dialog;
    // idling afterwards lets the button's handler run.
    String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return message;
  }

  private void signIn(String login, String password) throws InterruptedException {
    type(R.id.username_lbw, login);
    type(R.id.password_lbw, password);
    click(R.id.login_button);
    // The account switch panel becoming visible is the sign-in success state that all the sign-in
    // helpers wait for.
    await(() -> shown(R.id.account_switch_panel));
  }

  @Test
  public void aReaderSignsInFromTheLauncherActivity() throws Exception {
    signIn("anna@example.org", "secret");
    assertEquals("anna@example.org", text(R.id.account_name));
    // A signed-in screen hides the login panel and shows the log-out button.
    assertTrue(!shown(R.id.login_and_read_panel) && shown(R.id.logout_button));
  }

  @Test
  public void theLoginAndRegistrationFormsCheckTheirFieldsAndShowTheServersAnswers() throws Exception {
    // With both fields empty, a local check answers before any request is sent; the wrong-password
    // answer then joins a fixed text with the server's error key.
    click(R.id.login_button);
    assertEquals("Please enter your login and password.", dialog(OK));
    type(R.id.username_lbw, "anna@example.org");
    type(R.id.password_lbw, "wrong");
    click(R.id.login_button);
    assertEquals("The sign-in failed.\nreader.wrong.password", dialog(DialogInterface.BUTTON_NEUTRAL));
    // The active network is kept, set to null so the app sees no network, then restored so the
    // following requests go out again.
    ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo connected = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null);
    click(R.id.login_button);
    assertEquals("The network is not available.", dialog(OK));
    shadowOf(network).setActiveNetworkInfo(connected);
    // The password request uses the login still left in the field.
    click(R.id.forgot_password);
    assertEquals("The request is sent; look in your mailbox.", dialog(OK));

    type(R.id.username_lbw, "bert@example.org");
    click(R.id.login_button);
    // An unknown login offers registration, and confirming the offer switches from the login form
    // to the register form.
    assertEquals("There is no reader account with this login. Register one?", dialog(OK));
    assertTrue(shown(R.id.register_form_panel) && !shown(R.id.login_form_panel));
    type(R.id.social_username, "bert@example.org");
    type(R.id.social_password, "abcd");
    type(R.id.social_password_repeat, "abcd");
    click(R.id.social_register_button);
    // The second attempt reports the mismatch even though the first field still holds four
    // characters.
    assertEquals("The password must have 5 to 50 characters.", dialog(OK));
    type(R.id.social_password_repeat, "abcde");
    click(R.id.social_register_button);
    assertEquals("The passwords do not match.", dialog(OK));
    type(R.id.social_password, "abcde");
    click(R.id.social_register_button);
    // A successful registration clears the form, so the wait ends when the username field is
    // empty; the server record then holds the new password.
    await(() -> text(R.id.social_username).isEmpty());
    assertEquals("abcde", state.findReader("bert@example.org").password);
    click(R.id.social_register_button);
    // Clicking again on the cleared form gives the fill-in message.
    assertEquals("Please fill in all fields.", dialog(OK));

    // This reader is registered straight into the server state with two gadgets, and signing in
    // with it ends in LoginFailedFragment rather than a dialog.
    ServerState.Reader dora = state.registerReader("dora@example.org", "secret", "NONE", null);
    dora.addGadget("Phone", "p-1");
    dora.addGadget("Tablet", "t-1");
    // The login form is brought back first, because the registration form is still showing.
    click(R.id.switch_to_login);
    type(R.id.username_lbw, "dora@example.org");
    type(R.id.password_lbw, "secret");
    click(R.id.login_button);
    await(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginFailedFragment.TAG) != null);
  }

  @Test
  public void theAccountPanelSavesAPasswordLinksTheWebAccountAndLogsOut() throws Exception {
    signIn("anna@example.org", "secret");
    // A login other than the signed-in one is refused. Only the login field is then corrected,
    // because the password fields still hold the values the helper typed.
    assertEquals("The login must be the one you are signed in with.", savePassword("other@example.org", "second"));
    type(R.id.username, "anna@example.org");
    click(R.id.register_button);
    assertEquals("The password is saved; sign in with it from now on.", dialog(OK));
    assertEquals("second", state.findReader("anna@example.org").password);

    click(R.id.lookup_link);
    // The web link opens RabrsAuthFragment in the container, and that fragment's view is the
    // WebView that is checked next.
    await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RabrsAuthFragment);
    WebView page = (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    // The page is fetched again from the URL the WebView last loaded, and it must contain the
    // new-password field.
    try (Scanner html = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream())) {
      // The \A delimiter makes next() return the whole stream as one token.
      assertTrue(html.useDelimiter("\\A").next().contains("name=\"newpassword\""));
    }
    // This stands in for the page's redirect to the app scheme: the URL carries the login (with @
    // encoded as %40), the current password and the new one. True means the app takes the URL
    // over; the server password is then expected to become web-secret.
    assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
        "lookup://de.welralia.lookup?login=anna%40example.org&password=second&newpassword=web-secret"));
    assertEquals("Your web account is linked. Download your books again to read them with it.",
        dialog(DialogInterface.BUTTON_NEUTRAL));
    await(() -> "web-secret".equals(state.findReader("anna@example.org").password));

    logOut();
    // After log-out the login field keeps the last login.
    assertEquals("anna@example.org", text(R.id.username_lbw));

    // A Facebook reader with no password. After a Facebook sign-in the account name shows the
    // display name, and once a password is saved the same login can sign in with it.
    state.registerReader("fb-4711", null, "FACEBOOK", null);
    signInWithFacebook();
    assertEquals("Fay", text(R.id.account_name));
    assertEquals("The password is saved; sign in with it from now on.", savePassword("fb-4711", "fay-secret"));
    logOut();
    signIn("fb-4711", "fay-secret");
    logOut();
    signInWithFacebook();
  }

  /** Saves a password on the remember panel and gives the message that answers it. */
  private String savePassword(String login, String password) throws InterruptedException {
    // The remember panel is opened first; the repeat field gets the same password so that only the
    // login decides the answer.
    click(R.id.remember_account);
    type(R.id.username, login);
    type(R.id.password, password);
    type(R.id.password_repeat, password);
    click(R.id.register_button);
    return dialog(OK);
  }

  private void logOut() throws InterruptedException {
    click(R.id.logout_button);
    // Log-out asks for confirmation first, and the login panel showing again marks the end of it.
    assertEquals("Log out this reader? Pak accounts stay signed in.", dialog(OK));
    await(() -> shown(R.id.login_and_read_panel));
  }

  private void signInWithFacebook() throws InterruptedException {
    // The provider button starts the sign-in and the completeSignIn call finishes it with the id
    // and name the tests expect; the wait ends at the account panel.
    providerButton("FACEBOOK").performClick();
    com.facebook.login.o.b().completeSignIn(new com.facebook.c0("fb-4711", "Fay"));
    await(() -> shown(R.id.account_switch_panel));
  }

  /** The button of that provider or social network, or null while the list lacks it. */
  private TextView providerButton(String name) {
    // Only the rows the RecyclerView currently holds as children are searched, so a button that is
    // not yet bound gives null and callers poll for it.
    RecyclerView buttons = activity.findViewById(R.id.social_logo_panel);
    for (int i = 0; i < buttons.getChildCount(); i++) {
      if (((TextView) buttons.getChildAt(i)).getText().toString().equals(name)) {
        return (TextView) buttons.getChildAt(i);
      }
    }
    return null;
  }

  /** Signs in through an OpenID provider's button, whose popup gives the reader's e-mail. */
  private Bitmap signInWithProvider(String name, String email) throws Exception {
    providerButton(name).performClick();
    // The popup response has an access token and user info holding only the e-mail. The returned
    // bitmap is the icon shown in social_icon, so tests can tell providers apart by its width.
    OAuthClient.finishPopup(new OAuthClient.Response("access", null, null, new JSONObject().put("email", email)));
    await(() -> shown(R.id.account_switch_panel));
    return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.social_icon)).getDrawable()).getBitmap();
  }

  @Test
  public void openIdReadersRegisterAndSignInUnderTheirProvidersIdWithItsIcon() throws Exception {
    click(R.id.switch_to_register);
    // Index 1 of the compound drawables is the top one. The wait holds until the provider's top
    // icon has width 1, before the button is used.
    await(() -> providerButton("Example ID") != null
        && providerButton("Example ID").getCompoundDrawables()[1].getIntrinsicWidth() == 1);
    assertEquals(1, signInWithProvider("Example ID", "olga@example.org").getWidth());
    logOut();
    click(R.id.switch_to_register);
    // One provider's icon is 1 pixel wide and the other's is 48, so the width shows which icon the
    // account panel took.
    assertEquals(48, signInWithProvider("Library Login", "paul@example.org").getWidth());
    logOut();
    // Each reader's socnet is OPEN_ID: followed by the provider's id. The sign-ins that follow
    // must show the same icons again.
    assertEquals("OPEN_ID:example-id OPEN_ID:library-login",
        state.findReader("olga@example.org").socnet + " " + state.findReader("paul@example.org").socnet);
    assertEquals(1, signInWithProvider("Example ID", "olga@example.org").getWidth());
    logOut();
    assertEquals(48, signInWithProvider("Library Login", "paul@example.org").getWidth());
  }
}

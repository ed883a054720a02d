/*
 * Robolectric tests call the app-wide AuthManager directly against a local content server and
 * compare the callbacks it makes. Setup starts the server, saves its address in the app's
 * preferences, and adds a dynamic-proxy listener that records each callback, except
 * onLoadingChanged, as its method name followed by short forms of its arguments. Each test queues
 * several requests at once, waits with await until a final event appears while draining the main
 * looper, and then compares the whole event list, expecting the answers in the order the requests
 * were queued. The tests also check that no pending request of the tested types is left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;
import com.softproduct.mylbw.model.Pak;

import contentserver.ContentServer;
import contentserver.ServerState;

import de.welralia.lookup.App;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AuthManager.PendingRequest.Destination;
import unnamed.AuthManager.PendingRequest.RequestType;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

  /**
   * A login provider with no social network, passed to the gadget calls made for a password
   * reader.
   */
  private static final ReaderLoginProvider PLAIN = new ReaderLoginProvider(SocialNet.NONE);

  /**
   * A copy-on-write list, so await can read and print it while callbacks add to it.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();
  private ContentServer server;
  private ServerState state;
  private AuthManager auth;

  @Before
  public void start() throws IOException {
    server = ContentServer.start(ContentServer.class.getResourceAsStream("catalogue.json"));
    state = server.getState();
    Context app = RuntimeEnvironment.getApplication();
    // Saves the test server's address in the "lookup" preferences so the app's requests go to it.
    new ServerConfig(new PreferenceStore(app.getSharedPreferences("lookup", Context.MODE_PRIVATE))).setAddress(server.getAddress());
    auth = App.getAuthManager();
    // Every Listener call arrives at this handler; args is null for methods without parameters.
    // equals answers by identity so the listener can be matched in a list, and every other method
    // returns null.
    auth.addListener((AuthManager.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AuthManager.Listener.class}, (proxy, method, args) -> {
          if (!method.getName().equals("onLoadingChanged")) {
            StringBuilder event = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
              event.append(' ').append(describe(arg));
            }
            events.add(event.toString());
          }
          return method.getName().equals("equals") ? proxy == args[0] : null;
        }));
  }

  @After
  public void stop() {
    server.stop();
  }

  /**
   * Reduces a callback argument to a short form. Lists are handled item by item, gadgets become
   * their username, paks and login DTOs their login, providers their exportable representation,
   * string arrays lists, and ApiException its message. For example, two gadgets become [Phone,
   * Tablet].
   */
  private static Object describe(Object value) {
    if (value instanceof List) {
      List<Object> items = new ArrayList<>();
      ((List<?>) value).forEach(item -> items.add(describe(item)));
      return items;
    }
    if (value instanceof GadgetNameAndMac) {
      return ((GadgetNameAndMac) value).getUsername();
    }
    if (value instanceof Pak) {
      return ((Pak) value).getLogin();
    }
    if (value instanceof ReaderLoginDTO) {
      return ((ReaderLoginDTO) value).getLogin();
    }
    if (value instanceof ReaderLoginProvider) {
      return ((ReaderLoginProvider) value).getExportableRepresentation();
    }
    if (value instanceof String[]) {
      return Arrays.asList((String[]) value);
    }
    return value instanceof ApiException ? ((ApiException) value).getMessage() : value;
  }

  /** Lets the main looper run what the listeners are told until the event has come. */
  private void await(String event) throws InterruptedException {
    // Gives up after ten seconds, naming the missing event and the events so far. Each round
    // drains the main looper, then sleeps 10 ms so that answers from server threads can be posted.
    long end = System.currentTimeMillis() + 10000;
    while (!events.contains(event)) {
      assertTrue("No " + event + " in " + events, System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Test
  public void aReaderLogsInWithThePasswordAndIsRefusedOtherwise() throws Exception {
    state.registerReader("anna@example.org", "secret", "NONE", null);
    // One active reader, one that is not activated, and one with two gadgets. The five logins are
    // queued before anything runs, and the pending LOGIN request is checked right away.
    state.registerReader("carl@example.org", "secret", "NONE", null).activated = false;
    ServerState.Reader dora = state.registerReader("dora@example.org", "secret", "NONE", null);
    dora.addGadget("Phone", "p-1");
    dora.addGadget("Tablet", "t-1");
    auth.loginReader("anna@example.org", "wrong");
    auth.loginReader("bert@example.org", "secret");
    auth.loginReader("carl@example.org", "secret");
    auth.loginReader("dora@example.org", "secret");
    auth.loginReader("anna@example.org", "secret");
    assertNotNull(auth.findRequestByType(RequestType.LOGIN, Destination.READER));
    await("onReaderLoggedIn");
    // Each refused login gives its server key and login: wrong password, unknown login, not
    // activated, gadget limit. Only the last login succeeds, and afterwards no LOGIN request is
    // pending.
    assertEquals(Arrays.asList("onReaderLoginFailed reader.wrong.password anna@example.org",
        "onReaderLoginFailed reader.not.found bert@example.org", "onReaderLoginFailed reader.is.not.activated carl@example.org",
        "onReaderLoginFailed exceeded.limit.of.readers.gadget dora@example.org", "onReaderLoggedIn"), events);
    assertNull(auth.findRequestByType(RequestType.LOGIN, Destination.READER));
    assertEquals("anna@example.org", auth.getCurrentLogin());
  }

  @Test
  public void aRegisteredReaderIsActivatedSavesAPasswordLinksTheWebAccountAndLogsOut() throws Exception {
    // Registering the same login twice fails the second time, and login is refused until the
    // reader is activated directly in the server state.
    auth.registerReader("eva@example.org", "first");
    auth.registerReader("eva@example.org", "other");
    auth.loginReader("eva@example.org", "first");
    auth.updatePassword("eva@example.org");
    await("onReaderUpdated");
    state.findReader("eva@example.org").activated = true;
    auth.loginReader("eva@example.org", "first");
    auth.savePassword("first", "second");
    // An unknown login is refused with reader.not.found.
    auth.rememberLogin("nobody@example.org");
    auth.startRabrsAuth("lookup://de.welralia.lookup");
    auth.logoutReader();
    await("onReaderLoggedOut");
    assertEquals(Arrays.asList("onReaderRegistered eva@example.org NONE",
        "onReaderRegistrationFailed reader.login.already.exists", "onReaderLoginFailed reader.is.not.activated eva@example.org",
        "onReaderUpdated", "onReaderLoggedIn", "onPasswordSaved eva@example.org", "onReaderUpdateError reader.not.found",
        "onRabrsAuthorized " + server.getAddress() + "/web/rabrs?login=eva%40example.org&callback=lookup%3A%2F%2Fde.welralia.lookup",
        "onReaderLoggedOut"), events);
    assertEquals("second", state.findReader("eva@example.org").password);
    assertTrue(!auth.isLoggedIn() && auth.findRequestByType(RequestType.LOGOUT, Destination.READER) == null
        && auth.findRequestByType(RequestType.RABRS_AUTH, Destination.READER) == null);
  }

  @Test
  public void aReadersGadgetsAreListedAndDisassociated() throws Exception {
    ServerState.Reader anna = state.registerReader("anna@example.org", "secret", "NONE", null);
    anna.addGadget("Phone", "p-1");
    anna.addGadget("Tablet", "t-1");
    // The second disassociation of the same id fails with gadget.not.found, and a gadget load with
    // the wrong password fails.
    auth.loadReaderGadgets("anna@example.org", "secret", PLAIN);
    auth.disassociateGadget("p-1", "anna@example.org", "secret", PLAIN);
    auth.disassociateGadget("p-1", "anna@example.org", "secret", PLAIN);
    auth.loadReaderGadgets("anna@example.org", "wrong", PLAIN);
    await("onReaderGadgetsLoadingFailed reader.wrong.password");
    assertEquals(Arrays.asList("onReaderGadgetsLoaded [Phone, Tablet]", "onReaderGadgetDisassociated p-1",
        "onReaderGadgetDisassociationFailed p-1 gadget.not.found", "onReaderGadgetsLoadingFailed reader.wrong.password"), events);
    assertNull(auth.findRequestByType(RequestType.DISASSOCIATION, Destination.READER));
    assertNull(auth.findRequestByType(RequestType.LOADING_GADGETS, Destination.READER));
  }

  @Test
  public void aPakAccountSignsInListsItsReadersAndGadgetsAndSignsOut() throws Exception {
    // A wrong password refuses activation; the right one first reports the loaded paks and then
    // the activation. Its readers and gadgets come from the catalogue. After logoutPak, a readers
    // request fails with pak.not.signed.in.
    auth.loginPak("kanzlei-nord", "wrong");
    auth.loginPak("kanzlei-nord", "pak-secret");
    auth.addReadersRequest("kanzlei-nord");
    auth.loadPakGadgets("kanzlei-nord", "pak-secret");
    auth.addDisassociationPak("kanzlei-nord", "pak-secret", "desk-1");
    auth.addDisassociationPak("kanzlei-nord", "pak-secret", "desk-1");
    auth.logoutPak("kanzlei-nord");
    auth.addReadersRequest("kanzlei-nord");
    await("onPakReadersFailed kanzlei-nord pak.not.signed.in");
    assertEquals(Arrays.asList("onPakActivationFailed kanzlei-nord pak.wrong.password", "onPaksLoaded [kanzlei-nord]",
        "onPakActivated kanzlei-nord false", "onPakReadersLoaded kanzlei-nord [anna@example.org, ben@example.org]",
        "onPakGadgetsLoaded kanzlei-nord [Front desk, Archive]", "onPakGadgetDisassociated kanzlei-nord desk-1",
        "onPakGadgetDisassociationFailed kanzlei-nord desk-1 gadget.not.found", "onPakDeactivated kanzlei-nord false",
        "onPakReadersFailed kanzlei-nord pak.not.signed.in"), events);
    // Signing out leaves no active pak, no session id and no pending pak request of any type.
    assertTrue(App.getPakManager().getActivePaks().isEmpty());
    assertNull(App.getPakSession().getId());
    for (RequestType type : RequestType.values()) {
      assertNull(auth.findRequestByType(type, Destination.PAK));
    }
  }

  @Test
  public void facebookGoogleAndPartnerSignInsLogTheReaderInWithThatProvider() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The Facebook login is completed with an id and a display name. The account is new, so a
    // registration event comes before the login, and the current login is the display name.
    auth.startFacebookLogin(activity, true);
    com.facebook.login.o.b().completeSignIn(new com.facebook.c0("fb-4711", "Fay"));
    await("onReaderLoggedIn");
    assertTrue(events.contains("onReaderRegistered fb-4711 FACEBOOK"));
    assertEquals("FACEBOOK", App.getReaderManager().getLoginProvider().getExportableRepresentation());
    assertEquals("Fay", auth.getCurrentLogin());

    events.clear();
    // This reader is registered beforehand with GOOGLEPLUS. The sign-in result is handed to
    // onActivityResult with request code 1, and the reader manager's login becomes the e-mail.
    state.registerReader("gina@example.org", null, "GOOGLEPLUS", null);
    auth.startGoogleSignIn(activity, false);
    auth.onActivityResult(1, Activity.RESULT_OK, googleSignedIn("gina@example.org", "Gina"));
    await("onReaderLoggedIn");
    assertEquals("gina@example.org", App.getReaderManager().getLogin());

    events.clear();
    String claims = "{\"email\":\"hugo@example.org\",\"name\":\"Hugo\"}";
    // The identity token has three dot-separated parts, and its middle part is the claims JSON
    // with e-mail and name, URL-safe Base64 encoded.
    String identityToken = "e30." + Base64.getUrlEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    auth.startDefaultOAuth(activity, true);
    OAuthClient.finishPopup(new OAuthClient.Response("access-1", identityToken, null, null));
    await("onReaderLoggedIn");
    // The partner sign-in is recorded as an OpenID provider, the current login is the name from
    // the claims, and no social registration is left pending.
    assertEquals("OPEN_ID:lookup-partner", App.getReaderManager().getLoginProvider().getExportableRepresentation());
    assertEquals("Hugo", auth.getCurrentLogin());
    assertNull(auth.findRequestByType(RequestType.SOCIAL_REGISTRATION, Destination.READER));
  }

  /** The result that Google's sign-in page gives when the user signed in with this account. */
  static Intent googleSignedIn(String email, String displayName) throws JSONException {
    // The account is built from JSON with e-mail, display name, identifier, expiry time and an
    // empty scope list. The method is static and package-visible, so other tests in the package
    // can use it.
    GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("email", email)
        .put("displayName", displayName).put("obfuscatedIdentifier", email)
        .put("expirationTime", Long.MAX_VALUE / 1000).put("grantedScopes", new JSONArray()).toString());
    return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
  }
}

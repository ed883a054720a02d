/*
 * Runs server requests and tasks against the test server from ServerCallsBase and checks the exact
 * order of what they report. start() puts one Recorder on five listener sets of the shared context
 * and a lambda on its error reporter, and all of them write one space-joined line per callback
 * into the same events list. Each test first prepares server state or the login session, then runs
 * requests one after another with run(...), and compares the whole list at the end. A call that
 * reports nothing leaves no line, so an extra or missing callback fails the assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;
import com.softproduct.mylbw.model.ReaderProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest extends ServerCallsBase {

  /**
   * Login provider for password logins that go through no social network.
   */
  private static final ReaderLoginProvider PLAIN = new ReaderLoginProvider(SocialNet.NONE);

  /**
   * Thread-safe list that every listener appends to; tests compare it as a whole, so its order is
   * the order of the callbacks.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();

  @Before
  public void start() throws IOException {
    // One Recorder serves all five listener interfaces, so events from different sources land in a
    // single ordered list.
    Recorder recorder = new Recorder();
    context.getEventDispatcher().addListener(recorder);
    context.getPasswordListener().addListener(recorder);
    context.getProviderListeners().addListener(recorder);
    context.getPriceNotifier().addListener(recorder);
    context.getAnnotationSync().addListener(recorder);
    // Failures that no request handles itself reach this lambda, which records them as "error"
    // plus the exception message.
    context.getErrorReporter().addListener((request, error) -> events.add("error " + error.getMessage()));
  }

  /**
   * Builds a provider with only id and name set, enough for the DAO and the sync to match it by
   * id.
   */
  private static ReaderProvider provider(String id, String name) {
    ReaderProvider provider = new ReaderProvider();
    provider.setId(id);
    provider.setName(name);
    return provider;
  }

  @Test
  public void readerGadgetsComeForTheGivenOrTheSignedInReader() throws Exception {
    // The reader gets one gadget, which a successful request reports as "gadget Anna's tablet
    // ifv-1".
    server.getState().registerReader("anna", "secret", "NONE", "Anna").addGadget("Anna's tablet", "ifv-1");
    run(new ReaderGadgetsRequest(context, "anna", "secret", PLAIN));
    // Wrong password, unknown reader, then no credentials and no session: each yields one
    // gadgetsFailed line with the server's message key.
    run(new ReaderGadgetsRequest(context, "anna", "wrong", PLAIN));
    run(new ReaderGadgetsRequest(context, "nobody", "secret", PLAIN));
    run(new ReaderGadgetsRequest(context, null, null, PLAIN));
    // With a signed-in session, the request given null credentials uses the session's login and
    // returns the gadget again.
    context.getLoginSession().setLogin("anna", "secret", PLAIN);
    run(new ReaderGadgetsRequest(context, null, null, PLAIN));
    assertEquals(Arrays.asList("gadget Anna's tablet ifv-1", "gadgetsFailed reader.wrong.password",
        "gadgetsFailed reader.not.found", "gadgetsFailed reader.not.logged.in", "gadget Anna's tablet ifv-1"), events);
  }

  @Test
  public void aPasswordIsSavedOnlyForTheSignedInReader() throws Exception {
    server.getState().registerReader("anna", "secret", "NONE", "Anna");
    // With no login in the session the save fails before any server check; the expected message is
    // kept as the code produces it.
    run(new SavePasswordRequest(context, "fresh"));
    context.getLoginSession().setLogin("anna", "wrong", PLAIN);
    run(new SavePasswordRequest(context, "fresh"));
    context.getLoginSession().setLogin("anna", "secret", PLAIN);
    run(new SavePasswordRequest(context, "fresh"));
    assertEquals(Arrays.asList("saveFailed reader is not logged it", "saveFailed reader.wrong.password", "saved fresh"), events);
    // Only the third call, made with the right password, changed the stored password.
    assertEquals("fresh", server.getState().findReader("anna").password);
  }

  @Test
  public void providersAreSyncedKeepingTheSignedInReadersProvider() throws Exception {
    ReaderProviderDao dao = context.getReaderProviderDao();
    dao.save(provider("example-id", "Old name"));
    dao.save(provider("dropped", "Dropped"));
    dao.save(provider("current", "Current"));
    // The signed-in reader logs in through the provider with id "current", which the sync must
    // keep.
    context.getLoginSession().setLogin("ben@example.org", null, new ReaderLoginProvider("current"));
    // Records when reader settings are saved; the sync is expected to store providers exactly
    // once.
    context.getReaderNotifier().addListener(new EmptyReaderListener() {
      @Override
      public void onSettingsSaved() {
        events.add("providers stored");
      }
    });
    // After the sync "example-id" has the server's name, "dropped" is gone, "current" stays and
    // "library-login" is new.
    run(new ReaderProvidersRequest(context, "de.welralia.lookup"));
    Map<String, String> names = new TreeMap<>();
    for (ReaderProvider provider : dao.findAll()) {
      names.put(provider.getId(), provider.getName());
    }
    // A TreeMap sorts by id, so the map's text does not depend on the DAO's order.
    assertEquals("{current=Current, example-id=Example ID, library-login=Library Login}", names.toString());
    assertEquals(Collections.singletonList("providers stored"), events);
  }

  @Test
  public void providerIconsAreDownloadedAndMarked() throws Exception {
    ReaderProviderDao dao = context.getReaderProviderDao();
    dao.save(provider("example-id", "Example ID"));
    dao.save(provider("library-login", "Library Login"));
    run(new IconDownloadTask(context, "example-id"));
    run(new IconDownloadTask(context, "library-login"));
    // Downloading example-id a second time adds no event, as the expected list holds only two
    // entries.
    run(new IconDownloadTask(context, "example-id"));
    assertEquals(Arrays.asList("icon example-id", "iconFailed library-login no.picture"), events);
    assertTrue(dao.findById("example-id").isIconDownloaded());
    // A failed download leaves the provider unmarked, so it can be tried again later.
    assertFalse(dao.findById("library-login").isIconDownloaded());
    assertEquals(69, context.getFileStore().getIconFile("example-id").length());
  }

  @Test
  public void aPartnerRegistrationAnswersTheReadersLoginAndName() throws Exception {
    String claims = "{\"email\":\"ben@example.org\",\"name\":\"Ben\"}";
    // Token of three dot-separated parts, the middle one the URL-safe Base64 claims; the reader's
    // login comes from "email" and the display name from "name".
    String token = "e30." + Base64.getUrlEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
    run(new ReaderInfoTask(context, token, "access", "example-id"));
    // The same token with an unknown provider id fails with openid.provider.not.found; a string
    // without the three parts fails as an invalid token.
    run(new ReaderInfoTask(context, token, "access", "elsewhere"));
    run(new ReaderInfoTask(context, "not-a-token", "access", "example-id"));
    assertEquals(Arrays.asList("reader ben@example.org OPEN_ID:example-id Ben", "failure openid.provider.not.found",
        "failure openid.token.invalid"), events);
  }

  @Test
  public void connectionRightsAreCheckedUnlessTheAuthModeIsNone() throws Exception {
    // In the default auth mode the check records nothing, which is why the list starts with the
    // failure under XAM.
    run(new ConnectionCheckTask(context));
    context.getAuthSettings().setAuthMode(AuthMode.XAM);
    run(new ConnectionCheckTask(context));
    // Rights granted to the loopback address let the third check succeed with "rights true".
    server.getState().grantReadRights("127.0.0.1");
    run(new ConnectionCheckTask(context));
    assertEquals(Arrays.asList("rightsFailed connection.no.read.rights", "rights true"), events);
  }

  @Test
  public void printPricesComeFromTheCatalogue() throws Exception {
    // 101 has a print price, 102 is a product without print, 999 is not in the catalogue; the last
    // two answer through onMessage with a key and text.
    run(new PrintPriceRequest(context, 101));
    run(new PrintPriceRequest(context, 102));
    run(new PrintPriceRequest(context, 999));
    assertEquals(Arrays.asList("price 101 24.9 EUR incl. 7% VAT",
        "message 102 printshop.product.not.found Lookup Quarterly cannot be ordered in print.",
        "message 999 printshop.document.not.found Document 999 is not in the catalogue."), events);
  }

  @Test
  public void aPushTokenIsRegistered() throws Exception {
    run(new RegisterPushTokenRequest(context, "token-1"));
    assertTrue(server.getState().hasPushToken("token-1"));
    // Registering a push token is checked only on the server side; no listener is called.
    assertEquals(Collections.emptyList(), events);
  }

  @Test
  public void failuresThatNoRequestHandlesGoToTheErrorReporter() throws Exception {
    // A successful call first, then clearing the list, leaves only what happens after the server
    // stops.
    run(new ReaderProvidersRequest(context, "de.welralia.lookup"));
    events.clear();
    // With the server stopped both requests fail to connect, and the failure goes to the error
    // reporter, not to the Recorder's failure callbacks.
    server.stop();
    run(new PrintPriceRequest(context, 101));
    run(new ReaderGadgetsRequest(context, "anna", "secret", PLAIN));
    assertEquals(Arrays.asList("error connection.failed", "error connection.failed"), events);
  }

  /**
   * Turns every callback into one line: a fixed event name, then the arguments in order.
   */
  private class Recorder implements EventDispatcher.Listener, PasswordListener, ProviderDownloadListener.Listener,
      ShopEventSource.Listener, AnnotationSync.Listener {

    /**
     * Joins the parts with single spaces and writes an ApiException as its message; e.g.
     * "iconFailed", "library-login" and an error "no.picture" give "iconFailed library-login
     * no.picture".
     */
    private void record(Object... parts) {
      StringBuilder event = new StringBuilder();
      for (Object part : parts) {
        // The builder is empty only before the first part, so no leading space is written.
        event.append(event.length() == 0 ? "" : " ").append(part instanceof ApiException ? ((ApiException) part).getMessage() : part);
      }
      events.add(event.toString());
    }

    @Override
    public void onGadgetsLoaded(List<GadgetNameAndMac> gadgets) {
      // One line per gadget, so an empty list records nothing.
      for (GadgetNameAndMac gadget : gadgets) {
        record("gadget", gadget.getUsername(), gadget.getIfv());
      }
    }

    @Override
    public void onGadgetsFailed(ApiException error) {
      record("gadgetsFailed", error);
    }

    @Override
    public void onPasswordSaved(String password) {
      record("saved", password);
    }

    @Override
    public void onPasswordSaveFailed(ApiException error) {
      record("saveFailed", error);
    }

    @Override
    public void onFailure(ApiException error) {
      record("failure", error);
    }

    @Override
    public void onPartnerSignedIn(String contentType, String name, String filePath) {
      // Records only the first argument, so the name and file path do not show in the events.
      record("downloaded", contentType);
    }

    @Override
    public void onPartnerRegistered(String login, String socnet, String displayName) {
      record("reader", login, socnet, displayName);
    }

    @Override
    public void onIconReady(String id) {
      record("icon", id);
    }

    @Override
    public void onWarning(ApiException error) {
      record("warning", error);
    }

    @Override
    public void onItemFailed(String id, ApiException error) {
      record("iconFailed", id, error);
    }

    @Override
    public void onComplete() {
      record("complete");
    }

    @Override
    public void onPriceChanged(long id, double price, String currency, String taxes) {
      // The price is appended through Double's text form, so 24.9 prints as "24.9".
      record("price", id, price, currency, taxes);
    }

    @Override
    public void onMessage(long id, String title, String message) {
      record("message", id, title, message);
    }

    @Override
    public void onPriceMessage(long id, String url) {
      record("order", id, url);
    }

    @Override
    public void onError(long id, ApiException error) {
      record("orderFailed", id, error);
    }

    @Override
    public void onConnectionChecked(boolean granted) {
      record("rights", granted);
    }

    @Override
    public void onConnectionCheckFailed(ApiException error) {
      record("rightsFailed", error);
    }
  }
}

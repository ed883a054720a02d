/*
 * Drives ReceiptManager and ProviderPresenter through the shared context and checks the calls
 * their listeners get. Listeners are dynamic proxies made by recorder(...), which log each call as
 * its method name and arguments, with describe() turning receipts, products and receipt states
 * into short readable text. start() sets the XAM auth mode, so syncs run connection checks that
 * show up as onConnectionChecked. Work runs on the context's task registry, so each test calls
 * idle() before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.ReaderProvider;
import com.softproduct.mylbw.model.ShopProduct;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopAndProvidersTest extends ServerCallsBase {

  /**
   * A well-formed purchase receipt whose describe() text is its order id "GPA.1".
   */
  private static final ReceiptDTO PURCHASE = new ReceiptDTO(
      "{\"orderId\":\"GPA.1\",\"productId\":\"de.welralia.lookup.handbook\",\"purchaseToken\":\"token-1\"}", "signature", "GPA.1");
  /**
   * Receipt text that is not JSON; describe() leaves it as "garbled".
   */
  private static final ReceiptDTO GARBLED = new ReceiptDTO("garbled", "signature", "GPA.2");

  private final List<String> events = new CopyOnWriteArrayList<>();

  @Before
  public void start() throws IOException {
    context.getAuthSettings().setAuthMode(AuthMode.XAM);
    context.getAnnotationSync().addListener(recorder(AnnotationSync.Listener.class));
  }

  /** Records each call as its name and arguments, receipts, products and states by their content. */
  @SuppressWarnings("unchecked")
  private <T> T recorder(Class<T> type) {
    // One handler serves every method of the given interface, so any listener type can be
    // recorded.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      if (method.getName().equals("equals")) {
        // Answers equals by identity without recording it, so comparing the proxy adds no event.
        return proxy == args[0];
      }
      StringBuilder event = new StringBuilder(method.getName());
      // Methods without arguments pass null, and are recorded as their name alone, e.g.
      // "onComplete".
      for (Object arg : args == null ? new Object[0] : args) {
        event.append(' ').append(describe(arg));
      }
      events.add(event.toString());
      return null;
    });
  }

  private static Object describe(Object value) {
    // Lists are described item by item, so a list of receipt states prints as their short texts in
    // brackets.
    if (value instanceof List) {
      List<Object> items = new ArrayList<>();
      ((List<?>) value).forEach(item -> items.add(describe(item)));
      return items;
    }
    if (value instanceof ReceiptDTO) {
      // Keeps only the quoted "GPA.n" id of the receipt JSON; when nothing matches, replaceAll
      // leaves the text as it is, so GARBLED stays "garbled".
      return ((ReceiptDTO) value).getReceipt().replaceAll(".*\"(GPA\\.\\d)\".*", "$1");
    }
    if (value instanceof ShopProduct) {
      return ((ShopProduct) value).getAppleProductId() + (((ShopProduct) value).isConsumable() ? " consumable" : "");
    }
    if (value instanceof ReceiptState) {
      ReceiptState state = (ReceiptState) value;
      // A ready state adds its token, e.g. "GPA.1 ready token-1"; a state not ready is just its
      // receipt.
      return describe(state.getReceipt()) + (state.isReady() ? " ready " + state.getToken() : "");
    }
    return value instanceof ApiException ? ((ApiException) value).getMessage() : value;
  }

  /** Waits until the registry is idle; a task may queue one more, as a received receipt queues a sync. */
  private void idle() throws InterruptedException {
    run(() -> { });
    run(() -> { });
  }

  /**
   * Callback for loadProducts that records "finished", so the test sees that loading ended in
   * success and failure alike.
   */
  private ReadRights finished() {
    return new ReadRights() {
      @Override
      public void onFinished() {
        events.add("finished");
      }
    };
  }

  @Test
  public void receiptsAreVerifiedAndRestoredEachWithOneSync() throws Exception {
    // With read rights granted, each sync's connection check succeeds and records
    // "onConnectionChecked true".
    server.getState().grantReadRights("127.0.0.1");
    ReceiptService shop = new ReceiptManager(context);
    shop.addListener(recorder(ReceiptService.Listener.class));
    shop.submitReceipts(Arrays.asList(PURCHASE));
    idle();
    // Three receipts, one of them garbled, give one onSubscriptionsChanged with all three states
    // and one connection check.
    shop.restoreReceipts(Arrays.asList(PURCHASE, GARBLED, PURCHASE));
    idle();
    shop.loadProducts(7, finished());
    idle();
    assertEquals(Arrays.asList("onReceiptReceived GPA.1", "onConnectionChecked true",
        "onSubscriptionsChanged [GPA.1 ready token-1, garbled, GPA.1 ready token-1]", "onConnectionChecked true",
        "onProductsUpdated 7 [de.welralia.lookup.handbook, de.welralia.lookup.quarterly.issue consumable]", "finished"),
        events);
  }

  @Test
  public void shopFailuresReachTheListenersWithoutSync() throws Exception {
    // Without granted rights both submitted receipts are reported with shop.receipt.invalid, and
    // no connection check follows.
    ReceiptService shop = new ReceiptManager(context);
    shop.addListener(recorder(ReceiptService.Listener.class));
    shop.submitReceipts(Arrays.asList(PURCHASE, GARBLED));
    shop.restoreReceipts(Arrays.asList(GARBLED));
    shop.loadProducts(99, finished());
    idle();
    // With the server stopped, loading category 7 fails with connection.failed, and the finished
    // callback still runs.
    server.stop();
    shop.loadProducts(7, finished());
    idle();
    // onItemConsumed gets the receipt as a plain string, which describe() leaves whole, hence the
    // full JSON in the expected line.
    assertEquals(Arrays.asList("onItemConsumed " + PURCHASE.getReceipt() + " shop.receipt.invalid",
        "onItemConsumed garbled shop.receipt.invalid", "onSubscriptionsChanged [garbled]",
        "onOrderUpdated 99 shop.category.not.found", "finished", "onOrderUpdated 7 connection.failed", "finished"), events);
  }

  @Test
  public void providersAndTheirIconsAreDownloadedAndTheEventsReachTheListeners() throws Exception {
    ProviderPresenter presenter = new ProviderPresenter(context);
    ProviderDownloadListener.Listener listener = recorder(ProviderDownloadListener.Listener.class);
    presenter.addListener(listener);
    // Starting loads the providers and their icons: example-id gets its icon, library-login fails
    // with no.picture.
    presenter.onStart();
    idle();
    List<String> stored = new ArrayList<>();
    for (ReaderProvider provider : presenter.getProviders()) {
      stored.add(provider.getId() + " " + provider.isIconDownloaded());
    }
    assertEquals(Arrays.asList("example-id true", "library-login false"), stored);
    presenter.notifyPartnerSignedIn("anna", "OPEN_ID:example-id", "Anna");
    presenter.notifyPartnerRegistered("ben", "OPEN_ID:example-id", "Ben");
    presenter.onProviderIconReady("example-id");
    presenter.onFinish();
    idle();
    // Once the listener is removed, the second onFinish records no further onComplete.
    presenter.removeListener(listener);
    presenter.onFinish();
    idle();
    assertEquals(Arrays.asList("onIconReady example-id", "onItemFailed library-login no.picture",
        "onPartnerSignedIn anna OPEN_ID:example-id Anna", "onPartnerRegistered ben OPEN_ID:example-id Ben",
        "onIconReady example-id", "onComplete"), events);
  }

  @Test
  public void aPartnerSignInNeedsThePartnerRegistration() throws Exception {
    ProviderPresenter presenter = new ProviderPresenter(context);
    presenter.addListener(recorder(ProviderDownloadListener.Listener.class));
    String claims = "{\"email\":\"ben@example.org\",\"name\":\"Ben\"}";
    String identity = "e30." + Base64.getUrlEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
    // Signing in before registering warns reader.not.found; after the registration the same token
    // signs in, and a malformed token warns openid.token.invalid.
    presenter.loginWithPartner("access", identity, RuntimeEnvironment.getApplication());
    presenter.registerWithPartner("access", identity, RuntimeEnvironment.getApplication());
    presenter.loginWithPartner("access", identity, RuntimeEnvironment.getApplication());
    presenter.loginWithPartner("access", "not-a-token", RuntimeEnvironment.getApplication());
    idle();
    assertEquals(Arrays.asList("onWarning reader.not.found", "onPartnerRegistered ben@example.org OPEN_ID:lookup-partner Ben",
        "onPartnerSignedIn ben@example.org OPEN_ID:lookup-partner Ben", "onWarning openid.token.invalid"), events);
  }
}

/*
 * Robolectric tests of the app-wide BillingManager against a Store double from the billing client
 * package and a local content server that supplies category data. Setup saves the server address
 * in the app's preferences, takes the Store for the application, and drains the main looper once
 * so that work posted when the manager was created runs. The tests offer products to the store,
 * load a category's inventory and wait on an RxJava TestObserver, and pay launched purchases
 * through the store. They also check inventory failures and the timing of reconnects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ImageLoaderTest.await;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.Store;

import contentserver.ContentServer;

import de.welralia.lookup.App;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Category 7 of the catalogue lists both ids; the handbook is offered as inapp and the
     * quarterly issue as subs.
     */
    private static final String HANDBOOK = "de.welralia.lookup.handbook";
    private static final String QUARTERLY = "de.welralia.lookup.quarterly.issue";

    private ContentServer server;
    private Store store;
    private BillingManager billing;

    @Before
    public void start() throws Exception {
        server = ContentServer.start(ContentServer.class.getResourceAsStream("catalogue.json"));
        Context app = RuntimeEnvironment.getApplication();
        new ServerConfig(new PreferenceStore(app.getSharedPreferences("lookup", Context.MODE_PRIVATE))).setAddress(server.getAddress());
        store = Store.of(app);
        billing = App.getBillingManager();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void acknowledgesPurchasesAndConsumesConsumables() throws Exception {
        // SKU details of both types are collected for the category's products.
        store.offer(HANDBOOK, "inapp", "4,99 €");
        store.offer(QUARTERLY, "subs", "1,99 €");
        load(7);
        assertEquals(2, billing.getProducts(7).size());
        // Prices are the strings the store offered, returned unchanged.
        assertEquals("4,99 €", billing.getSkuPrice(HANDBOOK));
        assertEquals("1,99 €", billing.getSkuPrice(QUARTERLY));
        assertFalse(billing.isPurchasedAndAcknowledged(HANDBOOK) || billing.isPurchasedAndAcknowledged(QUARTERLY));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing.launchBillingFlow(activity, HANDBOOK);
        store.pay();
        await(() -> billing.isPurchasedAndAcknowledged(HANDBOOK));

        // The consumable is consumed, not acknowledged: it can be bought again.
        AtomicInteger changes = new AtomicInteger();
        // The listener counts changes because, after the second purchase,
        // isPurchasedAndAcknowledged stays false and cannot end the wait.
        billing.addListener(changes::incrementAndGet);
        billing.launchBillingFlow(activity, QUARTERLY);
        store.pay();
        await(() -> changes.get() > 0);
        assertFalse(billing.isPurchasedAndAcknowledged(QUARTERLY));

        // A new inventory finds the acknowledged purchase held, and the consumed one gone.
        load(7);
        assertTrue(billing.isPurchasedAndAcknowledged(HANDBOOK));
        assertFalse(billing.isPurchasedAndAcknowledged(QUARTERLY));
    }

    @Test
    public void failsTheInventoryWhenTheProductsCannotBeLoaded() throws Exception {
        // An unknown category fails with InventoryException carrying the server's error key, and
        // no products are kept for it.
        TestObserver<Inventory> refused = billing.queryInventoryById(99).test();
        await(() -> refused.errorCount() == 1);
        refused.assertError(e -> e instanceof BillingManager.InventoryException
                && e.getMessage().equals("shop.category.not.found"));
        assertNull(billing.getProducts(99));

        // With the server stopped, the error message is offline.
        server.stop();
        TestObserver<Inventory> offline = billing.queryInventoryById(8).test();
        await(() -> offline.errorCount() == 1);
        offline.assertError(e -> e.getMessage().equals("offline"));
    }

    @Test
    public void reconnectsAfterDelaysThatDoubleUpToFifteenMinutes() {
        // The delay starts at 1000 ms, doubles each round and is capped at 900000 ms, which is
        // fifteen minutes. Rounds 0 to 9 wait 1000 to 512000 ms; round 10 would double to 1024000
        // but waits 900000. The successful reconnect between rounds does not reset the delay.
        long delay = 1000;
        for (int retry = 0; retry < 11; retry++) {
            store.disconnect();
            // One millisecond before the delay the store must still be disconnected, and at the
            // delay it must be connected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
            assertFalse(store.isConnected());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertTrue(store.isConnected());
            delay = Math.min(delay * 2, 900000);
        }
    }

    private void load(long categoryId) throws InterruptedException {
        TestObserver<Inventory> inventory = billing.queryInventoryById(categoryId).test();
        // The wait ends on either a value or an error, so a failed load fails on assertNoErrors
        // instead of timing out.
        await(() -> inventory.valueCount() + inventory.errorCount() > 0);
        inventory.assertNoErrors();
    }
}

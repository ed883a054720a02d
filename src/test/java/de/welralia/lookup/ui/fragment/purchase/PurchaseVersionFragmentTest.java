/*
 * Tests the purchase fragment for a version against a local content server and the billing Store.
 * Setup saves document 101 with version 7, and document 102 with versions 8 and 9, then builds the
 * themed main activity. show opens the fragment as a dialog and returns its view; the list holds a
 * header followed by one row for each product. The tests check prices from the SKUs the store
 * offers, the buy flow through Store.pay, and the status line for a server refusal and for an
 * unreachable server.
 */
package de.welralia.lookup.ui.fragment.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ImageLoaderTest.await;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Store;
import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.Version;

import contentserver.ContentServer;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.activity.MainActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.JsonMapper;
import unnamed.ServiceContext;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVersionFragmentTest {

    /**
     * The same application object backs the service context and the Store.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentServer server;
    private FragmentActivity activity;

    @Before
    public void start() throws Exception {
        server = ContentServer.start(ContentServer.class.getResourceAsStream("catalogue.json"));
        ServiceContext context = new ServiceContext(app);
        context.getServers().setAddress(server.getAddress());
        context.getDocumentDao().save(JsonMapper.parse("{id: 101, title: 'Handbook of Lookup'}", Document.class));
        context.getVersionStore().save(JsonMapper.parse(
                "{id: 7, documentId: 101, publisherName: 'Lookup Press', pageCount: 312}", Version.class));
        context.getDocumentDao().save(JsonMapper.parse("{id: 102, title: 'Lookup Quarterly'}", Document.class));
        context.getVersionStore().save(JsonMapper.parse("{id: 8, documentId: 102}", Version.class));
        context.getVersionStore().save(JsonMapper.parse("{id: 9, documentId: 102}", Version.class));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheProductsWithTheirPricesAndBuysOne() throws Exception {
        Store store = Store.of(app);
        // Offers one in-app SKU with a price; the other product gets no SKU details.
        store.offer("de.welralia.lookup.handbook", "inapp", "4,99 €");
        RecyclerView list = show(7).findViewById(R.id.purchase_list);
        // Three children, a header plus two product rows, appear once the server answers.
        await(() -> list.getChildCount() == 3);
        View header = list.getChildAt(0);
        assertEquals("Handbook of Lookup", text(header, R.id.details_title));
        assertEquals("Lookup Press", text(header, R.id.details_publisher));
        assertEquals("312 pages", text(header, R.id.details_pages));
        // No author is saved for the document, so the author line is hidden.
        assertEquals(View.GONE, header.findViewById(R.id.details_author).getVisibility());

        // A price only where the store has SKU details; with nothing paid, nothing is purchased.
        assertEquals("de.welralia.lookup.handbook", text(list.getChildAt(1), R.id.purchase_item_title));
        assertEquals("4,99 €", text(list.getChildAt(1), R.id.purchase_item_price));
        // The second product has no SKU details, so its price text is empty.
        assertEquals("", text(list.getChildAt(2), R.id.purchase_item_price));
        assertTrue(buyButton(list, 1).isEnabled() && buyButton(list, 2).isEnabled());

        // A product without SKU details opens no flow; the paid handbook is verified, acknowledged
        // and shows purchased.
        buyButton(list, 2).performClick();
        // pay throws because the click on the product without details started no purchase flow.
        assertThrows(IllegalStateException.class, store::pay);
        buyButton(list, 1).performClick();
        // Completes the flow that the handbook click started; once verified and acknowledged, its
        // buy button is disabled.
        store.pay();
        await(() -> !buyButton(list, 1).isEnabled());
        assertTrue(buyButton(list, 2).isEnabled());
    }

    @Test
    public void showsTheErrorAndOfflineLines() throws Exception {
        // Version 9's category is not in the catalogue: the server's refusal is the error line.
        View refused = show(9);
        TextView status = refused.findViewById(R.id.purchase_status);
        await(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.purchase_error, "shop.category.not.found"), status.getText().toString());
        // The progress view is gone once the error line shows.
        assertEquals(View.GONE, refused.findViewById(R.id.purchase_progress).getVisibility());

        // Stopping the server leaves version 8's load unable to reach it.
        server.stop();
        TextView offline = show(8).findViewById(R.id.purchase_status);
        await(() -> offline.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.purchase_offline), offline.getText().toString());
    }

    private View show(long versionId) {
        PurchaseVersionFragment fragment = PurchaseVersionFragment.newInstance(versionId);
        // Idling runs the show transaction, so requireView has a view to return.
        fragment.show(activity.getSupportFragmentManager(), PurchaseVersionFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    /**
     * Row 0 is the header, so product rows start at index 1.
     */
    private static View buyButton(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.purchase_item_buy);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

/*
 * Tests the print shop dialog and its view model in the German locale against a local content
 * server. Setup points the service context at the server, writes a cover image, and saves two
 * documents with versions: version 7 with full details, and version 9 for a document the catalogue
 * lacks. The first test checks the shown details, the formatted price, survival across activity
 * recreation, and that ordering opens the link and closes the dialog. The second checks the
 * loading state, errors kept to their own version, and the alerts for a missing document and an
 * unreachable server.
 */
package de.welralia.lookup.ui.fragment.printshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ImageLoaderTest.await;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.SavedStateHandle;

import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.Version;

import contentserver.ContentServer;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.JsonMapper;
import unnamed.ServiceContext;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class PrintShopDialogTest {

    private ContentServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        // Here the address is set through ServiceContext's server settings, not through
        // ProgramStartTest.startServer.
        server = ContentServer.start(ContentServer.class.getResourceAsStream("catalogue.json"));
        ServiceContext context = new ServiceContext(RuntimeEnvironment.getApplication());
        context.getServers().setAddress(server.getAddress());
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        // Writes the decoded bytes as the cover file that document 101 points to; the test later
        // waits for the cover drawable.
        Files.write(cover.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNQSDgAAAHkAUGcFuGgAAAAAElFTkSuQmCC"));
        context.getDocumentDao().save(JsonMapper.parse("{id: 101, title: 'Handbook of Lookup', coverPath: '"
                + cover.getAbsolutePath() + "'}", Document.class));
        // The version title is empty, and the dialog's title line shows the document's title
        // "Handbook of Lookup".
        context.getVersionStore().save(JsonMapper.parse(
                "{id: 7, documentId: 101, title: '', publisherName: 'Lookup Press', pageCount: 312}", Version.class));
        // Document 999 and version 9 exist only locally, which leads to the not-found alert in the
        // second test.
        context.getDocumentDao().save(JsonMapper.parse("{id: 999, title: 'Unknown'}", Document.class));
        context.getVersionStore().save(JsonMapper.parse("{id: 9, documentId: 999}", Version.class));
        controller = Robolectric.buildActivity(MainActivity.class);
        // The theme is set before setup so that the activity inflates its views with the app
        // theme.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsThePriceAndOpensTheOrderLink() throws Exception {
        // newInstance shows the dialog on the given manager itself; idle runs the pending fragment
        // transaction.
        PrintShopDialog.newInstance(7, controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog().requireView();
        assertEquals("Title: Handbook of Lookup", text(view, R.id.print_shop_name));
        assertEquals("Publisher: Lookup Press", text(view, R.id.print_shop_publisher));
        assertEquals("Pages: 312", text(view, R.id.print_shop_pages));
        // The price and cover load asynchronously; the price line becomes visible only when the
        // price arrives.
        await(() -> view.findViewById(R.id.print_shop_price).getVisibility() == View.VISIBLE
                && ((ImageView) view.findViewById(R.id.print_shop_cover)).getDrawable() != null);
        assertEquals("Price: EUR 24,90", text(view, R.id.print_shop_price));

        // A configuration change keeps the view model: the price shows at once, with no new request.
        controller.recreate();
        // Idling lets the dialog fragment be restored after recreation.
        shadowOf(Looper.getMainLooper()).idle();
        View restored = dialog().requireView();
        // The progress view stays INVISIBLE, showing that no reload runs.
        assertEquals(View.INVISIBLE, restored.findViewById(R.id.print_shop_progress).getVisibility());
        assertEquals("Price: EUR 24,90", text(restored, R.id.print_shop_price));

        String link = "https://print.example.org/order?document=101";
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new android.content.pm.ActivityInfo();
        resolveInfo.activityInfo.packageName = "org.example.browser";
        resolveInfo.activityInfo.name = "Browser";
        // Registers a resolving activity so that the VIEW intent for the order link has somewhere
        // to go.
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(browser, resolveInfo);
        restored.findViewById(R.id.print_shop_order).performClick();
        // Ordering dismisses the dialog, and the next started activity carries the link.
        await(() -> dialogOrNull() == null);
        assertEquals(link, shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void showsTheServersErrorsAndCloses() throws Exception {
        // The view model shows loading until the price comes, then the price.
        PrintShopViewModel model = new PrintShopViewModel(7, new SavedStateHandle());
        // Right after construction the state is loading, before any answer has arrived.
        assertTrue(model.getStateLiveData().getValue().loading);
        await(() -> !model.getStateLiveData().getValue().loading);
        assertEquals("EUR", model.getPriceInfo().currency);
        // A message for another version leaves this one as it is.
        PrintShopViewModel other = new PrintShopViewModel(9, new SavedStateHandle());
        // Version 9's error arrives as a dialog title in the state of its own model.
        await(() -> other.getStateLiveData().getValue().dialogTitle != null);
        assertNull(model.getStateLiveData().getValue().dialogTitle);
        // Both models are cleared before the dialogs below create their own.
        other.onCleared();
        model.onCleared();

        // A document that the catalogue lacks: the server's message is the alert's title.
        PrintShopDialog.newInstance(9, controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // When the load fails, the dialog closes itself and leaves the alert behind.
        await(() -> dialogOrNull() == null);
        assertAlert("printshop.document.not.found", "Document 999 is not in the catalogue.");

        // An order that cannot reach the server: the failure is the alert's title.
        PrintShopDialog.newInstance(7, controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog().requireView();
        await(() -> view.findViewById(R.id.print_shop_price).getVisibility() == View.VISIBLE);
        // The server is stopped after the price has loaded, so only the order request fails.
        server.stop();
        view.findViewById(R.id.print_shop_order).performClick();
        // Until the order's answer comes, a second order cannot be sent.
        assertFalse(view.findViewById(R.id.print_shop_order).isEnabled());
        await(() -> dialogOrNull() == null);
        // The alert carries the failure as its title and an empty message.
        assertAlert("connection.failed", "");
        // A failed order starts no activity.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private DialogFragment dialogOrNull() {
        // Null before the show transaction runs and after the dialog is dismissed.
        return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PrintShopDialog");
    }

    private DialogFragment dialog() {
        DialogFragment dialog = dialogOrNull();
        assertNotNull(dialog);
        return dialog;
    }

    private static void assertAlert(String title, String message) {
        // The latest dialog is the alert, not the print shop dialog that has closed.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(title, text(alert.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertEquals(message, text(alert.getWindow().getDecorView(), android.R.id.message));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

/*
 * Checks the gallery and single-image screens under Robolectric, using PNG files written to a
 * temporary folder and passed as file URIs. The gallery is started from a bare host activity, and
 * its recorded intent is built into a running GalleryActivity. The overview screen is built from a
 * hand-made intent carrying EXTRA_IMAGE_URI. Tests wait for the images to load, then check pager
 * and tab state and the decoded bitmap, and check that a missing file yields an alert whose
 * neutral button finishes the screen.
 */
package de.welralia.lookup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ImageLoaderTest.await;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.welralia.lookup.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Plain activity that serves only as the context whose started intents are read back.
   */
  private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

  private String image(String name) throws IOException {
    File file = folder.newFile(name);
    // Writes a blank 40x30 RGB PNG; the overview test later reads the width 40 back from the
    // decoded bitmap.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    return Uri.fromFile(file).toString();
  }

  private GalleryActivity gallery(List<String> uris, int index) {
    GalleryActivity.start(host, uris, index);
    // start only records the intent on host; it is read back here and built into the screen.
    Intent intent = shadowOf(host).getNextStartedActivity();
    return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
  }

  @Test
  public void galleryOpensOnTheGivenImageWithTabsOnlyForSeveral() throws Exception {
    GalleryActivity activity = gallery(Arrays.asList(image("a.png"), image("b.png"), image("c.png")), 2);
    ViewPager pager = activity.findViewById(R.id.pager);
    TabLayout tabs = activity.findViewById(R.id.tabs);
    // Index 2 selects the third of the three images, so both the pager and the tab row open there.
    assertEquals(2, pager.getCurrentItem());
    assertEquals(3, tabs.getTabCount());
    assertEquals(2, tabs.getSelectedTabPosition());
    assertEquals(View.VISIBLE, tabs.getVisibility());
    ImageView page = (ImageView) pager.getChildAt(0);
    // The image is decoded asynchronously, so its drawable is polled for.
    await(() -> page.getDrawable() != null);
    assertTrue(page.getDrawable() instanceof BitmapDrawable);

    TabLayout single = gallery(Collections.singletonList(image("d.png")), 0).findViewById(R.id.tabs);
    // With a single image the tab row is hidden.
    assertEquals(View.GONE, single.getVisibility());
  }

  @Test
  public void overviewShowsTheImageOrAnAttentionThatClosesTheScreen() throws Exception {
    Intent intent = new Intent(host, ImageOverviewActivity.class).putExtra("EXTRA_IMAGE_URI", image("a.png"));
    ImageOverviewActivity shown = Robolectric.buildActivity(ImageOverviewActivity.class, intent).setup().get();
    ImageView imageView = shown.findViewById(R.id.image_view);
    await(() -> imageView.getDrawable() != null);
    assertEquals(40, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
    // Once the image shows, the progress view is INVISIBLE, not GONE.
    assertEquals(View.INVISIBLE, shown.findViewById(R.id.progress).getVisibility());

    // Reuses the same intent with a file that does not exist, so loading fails.
    intent.putExtra("EXTRA_IMAGE_URI", Uri.fromFile(new File(folder.getRoot(), "missing.png")).toString());
    ImageOverviewActivity failed = Robolectric.buildActivity(ImageOverviewActivity.class, intent).setup().get();
    await(() -> ShadowDialog.getLatestDialog() != null);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(failed.getString(R.string.image_unavailable),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertEquals(View.INVISIBLE, failed.findViewById(R.id.progress).getVisibility());
    // The screen stays open until the alert is answered; the neutral click plus idle then finishes
    // it.
    assertFalse(failed.isFinishing());
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(failed.isFinishing());
  }
}

/*
 * Drives the image loader under Robolectric: configuration defaults, a real HTTP fetch from a
 * local server, the disk and memory caches, and the failure and cancel callbacks. A load reports
 * through a Recorder listener, and await sleeps and idles the main looper in turns until the
 * recorder holds an event, so callbacks posted to that looper get to run. The HTTP test uses the
 * loader's static configuration, so the caches it checks are the same ones the loads fill.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Each callback overwrites event, so only the latest kind is kept, with the bitmap or error it
   * carried.
   */
  static class Recorder implements ImageLoadListener {
    String event;
    ImageLoadError error;
    Bitmap bitmap;

    @Override public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      this.bitmap = bitmap;
      event = "complete";
    }

    @Override public void onLoadingFailed(String uri, View view, ImageLoadError error) {
      this.error = error;
      event = "failed";
    }

    @Override public void onLoadingCancelled(String uri, View view) {
      event = "cancelled";
    }
  }

  /** Runs the main looper until done holds; fails after five seconds. */
  public static void await(BooleanSupplier done) throws InterruptedException {
    // 500 turns of 10 ms give the five-second limit; idling the main looper on each turn runs
    // whatever callbacks were posted to it.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("Timed out waiting", done.getAsBoolean());
  }

  private Recorder load(String uri, ImageView view) throws InterruptedException {
    Recorder recorder = new Recorder();
    ImageLoaderUtil.displayImage(uri, view, recorder);
    await(() -> recorder.event != null);
    return recorder;
  }

  @Test
  public void builderAppliesDefaultsAndClampsThePriority() {
    // Priority 12 is clamped to 10, and 0 to 1.
    ImageLoaderConfig config = new ImageLoaderConfig.Builder(app).setThreadPriority(12).build();
    assertEquals(10, config.threadPriority);
    assertEquals(1, new ImageLoaderConfig.Builder(app).setThreadPriority(0).build().threadPriority);
    assertEquals(3, config.threadPoolSize);
    assertTrue(config.taskExecutorForCached != null && config.memoryCache != null && config.bitmapLoader != null);
    DisplayMetrics metrics = app.getResources().getDisplayMetrics();
    ImageSize max = config.getMaxImageSize();
    // The default maximum image size is the display's width and height in pixels.
    assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, max.width + "x" + max.height);
  }

  @Test
  public void loadsAnHttpImageThroughTheNetworkAndCachesToTheViewSize() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
    // Port 0 lets the system pick a free port, which is read back to build the URI.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, png.size());
      exchange.getResponseBody().write(png.toByteArray());
      exchange.close();
    });
    server.start();
    try {
      String uri = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
          + server.getAddress().getPort() + "/cover.png";
      ImageLoaderConfig config = ImageLoader.config;
      // The local downloader throws IllegalStateException for an http URI.
      assertThrows(IllegalStateException.class, () -> config.localDownloader.getStream(uri, null));
      try (InputStream in = config.networkDownloader.getStream(uri, null)) {
        assertTrue(in instanceof BufferedHttpStream);
      }
      // The network downloader wraps only http streams in BufferedHttpStream; a file URI gets
      // another stream.
      try (InputStream in = config.networkDownloader.getStream(Uri.fromFile(folder.newFile()).toString(), null)) {
        assertFalse(in instanceof BufferedHttpStream);
      }

      ImageView view = new ImageView(app);
      // The 10 by 10 layout size is the target, so the 40 by 30 PNG comes back 10 pixels wide.
      view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
      Recorder recorder = load(uri, view);
      assertEquals("complete", recorder.event);
      assertEquals(10, recorder.bitmap.getWidth());
      assertSame(recorder.bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
      assertNotNull(config.diskCache.get(uri));

      // With the server stopped the image can only come from a cache; the same Bitmap instance,
      // set before load returns with no waiting, shows it came from memory.
      server.stop(0);
      ImageView again = new ImageView(app);
      again.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
      ImageLoader.load(uri, again);
      assertSame(recorder.bitmap, ((BitmapDrawable) again.getDrawable()).getBitmap());
    } finally {
      // Stopping in finally frees the port even when an assertion fails.
      server.stop(0);
    }
  }

  @Test
  public void reportsUnreadableUndecodableAndReplacedLoads() throws Exception {
    // Without this Robolectric accepts any bytes as an image, and then the junk file could not
    // show a DECODING_ERROR.
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    assertEquals(ImageLoadError.IO_ERROR, load("file:///missing/cover.png", new ImageView(app)).error);
    // A scheme the loader has no downloader for also ends as IO_ERROR.
    assertEquals(ImageLoadError.IO_ERROR, load("ftp://host/cover.png", new ImageView(app)).error);
    File junk = folder.newFile("junk.png");
    Files.write(junk.toPath(), "no image".getBytes());
    String junkUri = Uri.fromFile(junk).toString();
    assertEquals(ImageLoadError.DECODING_ERROR, load(junkUri, new ImageView(app)).error);

    ImageView view = new ImageView(app);
    Recorder replaced = new Recorder();
    // The first load is not awaited; the second load on the same view replaces it, so the first
    // one is cancelled while the second fails.
    ImageLoaderUtil.displayImage("file:///missing/first.png", view, replaced);
    Recorder latest = load("file:///missing/second.png", view);
    await(() -> replaced.event != null);
    assertEquals("cancelled", replaced.event);
    assertEquals("failed", latest.event);
  }
}

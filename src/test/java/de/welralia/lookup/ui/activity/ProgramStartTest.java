/*
 * Starts a local content server with a catalogue, points the app at it, builds MainActivity and
 * records its screen both as a picture and as a list of texts. startServer and texts are public
 * static helpers that other tests call too, startServer always before they build activities. The
 * test counts the catalogue's providers that list this app's package and waits until the login
 * button panel shows the social names plus those providers. It then writes both files beside the
 * build's resource APK and checks that "Log in" shows.
 */
package de.welralia.lookup.ui.activity;

import static org.junit.Assert.assertTrue;
import static unnamed.ImageLoaderTest.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import contentserver.ContentServer;

import de.welralia.lookup.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceStore;
import unnamed.ServerConfig;

/**
 * The program's start (the README's command): starts the content server stand-in with its
 * catalogue (-Dcatalogue=file, else the sample), points the app at it, starts the launcher
 * activity and writes what the screen shows to target/screen.png and target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStartTest {

  /**
   * Created inside the test rather than in setup, because the catalogue comes from a system
   * property.
   */
  private ContentServer server;

  /** Starts the stand-in and points the app at it; call before the first service is used. */
  public static ContentServer startServer(InputStream catalogue) throws Exception {
    ContentServer server = ContentServer.start(catalogue);
    Context app = RuntimeEnvironment.getApplication();
    // Stores the server's address in the "lookup" shared preferences through ServerConfig;
    // services that read the address afterwards reach this server, hence the call-before rule.
    new ServerConfig(new PreferenceStore(app.getSharedPreferences("lookup", Context.MODE_PRIVATE))).setAddress(server.getAddress());
    return server;
  }

  /** The texts that the activity's screen and its open dialog show, one a line. */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    // Walks the window's view tree depth first, so texts come in layout order.
    collect(activity.getWindow().getDecorView(), texts);
    // Only the latest dialog is read, and only while it still shows.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      collect(dialog.getWindow().getDecorView(), texts);
    }
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // A view that is not shown is skipped together with all of its children.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // An empty edit field contributes its hint; any other empty text adds nothing.
      CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
      if (shown != null && shown.length() > 0) {
        texts.add(shown.toString());
      }
    }
    // The loop condition guards the cast, so a view that is not a group runs no iterations.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      collect(((ViewGroup) view).getChildAt(i), texts);
    }
  }

  @After
  public void stop() {
    server.stop();
  }

  @Test
  public void startsOnTheReaderAccountScreen() throws Exception {
    String file = System.getProperty("catalogue");
    // -Dcatalogue names a file that is read instead of the bundled catalogue; the bytes are read
    // once and used both to start the server and to count providers.
    byte[] catalogue = file == null ? ContentServer.class.getResourceAsStream("catalogue.json").readAllBytes()
        : Files.readAllBytes(new File(file).toPath());
    server = startServer(new ByteArrayInputStream(catalogue));
    int providers = 0;
    for (JsonElement provider : JsonParser.parseString(new String(catalogue, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("providers")) {
      // A provider counts only if its applications array holds this app's package name as a JSON
      // string; e.g. two matching providers plus five social names would make seven buttons.
      providers += provider.getAsJsonObject().getAsJsonArray("applications").contains(new JsonPrimitive(RuntimeEnvironment.getApplication().getPackageName())) ? 1 : 0;
    }
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView buttons = activity.findViewById(R.id.social_logo_panel);
    int shown = activity.getResources().getStringArray(R.array.social_names).length + providers;
    // The provider buttons appear only after the server answers, so the count is polled.
    await(() -> buttons.getChildCount() == shown);
    View screen = activity.getWindow().getDecorView();
    // Native graphics mode, set on the class, makes drawing produce real pixels; the class's
    // qualifiers fix the screen size.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    Properties build = new Properties();
    build.load(ProgramStartTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
    // The resource APK path from the test config locates the build output folder, where both files
    // are written.
    File target = new File(build.getProperty("android_resource_apk")).getParentFile();
    try (OutputStream out = new FileOutputStream(new File(target, "screen.png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    List<String> texts = texts(activity);
    Files.write(new File(target, "screen.txt").toPath(), texts);
    // If the check fails, its message shows all collected texts.
    assertTrue(texts.toString(), texts.contains("Log in") && buttons.getChildCount() == shown);
  }
}

/*
 * Runs server-backed requests and tasks against the test server and local database, using the
 * context, server and run members of ServerCallsBase. Before each test every listener hub and the
 * error reporter get a recorder that adds one string per callback to a shared list, so a test can
 * check both which callbacks came and in what order. Results are then read back as plain SQL rows
 * or as UTF-8 file text. The tests cover sharing and subscribing to groups, syncing and loading
 * places, cover and EPUB downloads, localized strings, and the assets configuration.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.softproduct.mylbw.api.impl.dto.Localization;
import com.softproduct.mylbw.model.AnnotationPlace;
import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.Group;
import com.softproduct.mylbw.model.Version;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentCallsTest extends ServerCallsBase {

  /**
   * A copy-on-write list, so a listener may append from any thread while the test reads it.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();

  @Before
  public void start() throws Exception {
    context.getEventDispatcher().addListener(recorder(EventDispatcher.Listener.class));
    context.getAnnotationSync().addListener(recorder(AnnotationSync.Listener.class));
    context.getContentListeners().addListener(recorder(ContentRepository.Listener.class));
    context.getLocalizationListeners().addListener(recorder(LocalizationService.Listener.class));
    context.getErrorReporter().addListener((request, error) -> events.add("error " + error.getMessage()));
  }

  // Records each call as its method's name and arguments (an ApiException as its message).
  private <X> X recorder(Class<X> type) {
    // Each call becomes its method name followed by its arguments, e.g. onGroupShared with "g1"
    // and a link becomes "onGroupShared g1 <link>"; the proxy returns null for every method.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      StringBuilder event = new StringBuilder(method.getName());
      for (Object arg : args) {
        event.append(' ').append(arg instanceof ApiException ? ((ApiException) arg).getMessage() : arg);
      }
      events.add(event.toString());
      return null;
    }));
  }

  /**
   * Columns are joined as a list string and rows by commas, e.g. two rows give "[p1, 2, 4],[p2, 3,
   * 3]"; no rows give an empty string.
   */
  private String rows(String sql) throws SQLException {
    List<String> rows = new ArrayList<>();
    // JDBC numbers columns from 1, so the loop runs from 1 up to the column count.
    try (ResultSet result = context.getDatabaseType().getConnection().createStatement().executeQuery(sql)) {
      while (result.next()) {
        List<Object> row = new ArrayList<>();
        for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
          row.add(result.getObject(i));
        }
        rows.add(row.toString());
      }
    }
    return String.join(",", rows);
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void aSharedGroupIsMarkedAndSubscribedByItsShareUuid() throws Exception {
    Group group = new Group();
    group.setUuid("g1");
    context.getGroupDao().save(group);
    run(new ShareGroupRequest(context, "g1", "Reading club"));
    // Sharing the same group again fails with group.already.shared, so the stored share name stays
    // the first one.
    run(new ShareGroupRequest(context, "g1", "Again"));
    // The first event holds the method name and group id followed by the link, so cutting that
    // prefix leaves the link.
    String link = events.get(0).substring("onGroupShared g1 ".length());
    // The share uuid is the link's last path segment; an unknown uuid fails with
    // group.share.not.found.
    run(new GroupSubscribeTask(context, link.substring(link.lastIndexOf('/') + 1), "g1"));
    run(new GroupSubscribeTask(context, "unknown", "g1"));
    assertTrue(link.startsWith(server.getAddress() + "/share/"));
    assertEquals(Arrays.asList("onGroupShared g1 " + link, "onGroupShareFailed g1 group.already.shared",
        "onSubscribed g1", "onSubscribeFailed g1 group.share.not.found"), events);
    assertEquals("[true, Reading club]", rows("SELECT is_shared, share_name FROM annotations_group WHERE uuid='g1'"));
  }

  /**
   * Marks each uuid's place as needing an update, creating the place when none is stored yet.
   */
  private void pending(String... uuids) {
    for (String uuid : uuids) {
      AnnotationPlace place = context.getPlaceStore().findOrCreate(uuid);
      place.setNeedUpdate(true);
      context.getPlaceStore().save(place);
    }
  }

  @Test
  public void placesAreStoredClampedAndSkippedOfflineOrWithNothingPending() throws Exception {
    // p1 gives negative, reversed pages and reversed words, and p2 gives negative words, so the
    // stored rows show the clamping: p1's pages become 0 and 0 and its words 9 and 9, and p2's
    // words become 0 and 0 while its pages 1 to 3 stay.
    server.getState().addPlaces("[{uuid: 'p1', annotationId: 'a1', updatetime: 5, versionId: 7, startPage: -2,"
        + " endPage: -5, startWord: 9, endWord: 3}, {uuid: 'p2', annotationId: 'a2', updatetime: 6, versionId: 7,"
        + " startPage: 1, endPage: 3, startWord: -1, endWord: -3}]");
    pending("p1", "p2", "p3");
    // While offline the sync does nothing, so all three uuids stay pending.
    context.getLoginSession().setOffline(true);
    run(new PlaceSyncTask(context));
    assertEquals(Arrays.asList("p1", "p2", "p3"), context.getPlaceStore().getPendingUuids());
    context.getLoginSession().setOffline(false);
    run(new PlaceSyncTask(context));
    // The server has no place for p3, so its row keeps default values and stays marked for update.
    assertEquals("[p1, a1, 5, 7, false, 0, 0, 9, 9],[p2, a2, 6, 7, false, 1, 3, 0, 0],[p3, null, 0, 0, true, 0, 0, 0, 0]",
        rows("SELECT * FROM annotation_place ORDER BY uuid"));
    // With p3 deleted nothing is pending, so the sync after the server stops reports no error;
    // only the run after p4 is marked pending reports connection.failed.
    context.getPlaceStore().deleteById("p3");
    server.stop();
    run(new PlaceSyncTask(context));
    pending("p4");
    run(new PlaceSyncTask(context));
    assertEquals(Arrays.asList("error connection.failed"), events);
  }

  @Test
  public void pagedWordLoaderLoadsThePlaceOfEachPendingUuid() throws Exception {
    server.getState().addPlaces("[{uuid: 'p1', startPage: 2, endPage: 4}, {uuid: 'p2', startPage: 3, endPage: 3}]");
    pending("p1", "p2");
    // Only rows whose need_update flag was cleared are selected, so both rows showing up means
    // both pending places were loaded.
    run(new PendingPlacesLoader(context));
    assertEquals("[p1, 2, 4],[p2, 3, 3]", rows("SELECT uuid, start_page, end_page FROM annotation_place WHERE NOT need_update ORDER BY uuid"));
  }

  @Test
  public void coversDownloadAndAreMarkedAndNoPictureIsAnError() throws Exception {
    // Document 101 comes from the server through this step; 102 is saved only locally and the
    // server has no cover for it.
    run(new DocumentInfoStep(context, 101));
    context.getDocumentDao().save(JsonMapper.parse("{id: 102, title: 'No Cover'}", Document.class));
    run(new CoverDownloadTask(context, 101L));
    // Downloading the same cover again adds no second onSyncItem event.
    run(new CoverDownloadTask(context, 101L));
    run(new CoverDownloadTask(context, 102L));
    assertEquals(Arrays.asList("onSyncItem 101", "onDocumentAction 102 no.picture"), events);
    // A cover that did not come stays to be downloaded.
    assertEquals("[101, Handbook of Lookup, true, false, null, null],[102, No Cover, false, true, null, null]",
        rows("SELECT * FROM document ORDER BY id"));
    // The stored file holds the 69 bytes the server sends for this cover.
    assertEquals(69, context.getFileStore().getCoverFile(101).length());
    assertFalse(context.getFileStore().getCoverFile(102).exists());
  }

  @Test
  public void anEpubDownloadsUnpacksIntoTheVersionsFolderAndMovesItsState() throws Exception {
    VersionStore versions = context.getVersionStore();
    run(new EpubDownloadTask(context, 1, 7, true));
    // Version 8 fails as a trial with trial.not.available, so it stays in DOWNLOADING_EPUB and no
    // archive is kept.
    run(new EpubDownloadTask(context, 1, 8, true));
    assertEquals(Version.VersionState.DOWNLOADING_EPUB, versions.getState(8));
    assertFalse(context.getFileStore().getEpubArchive(1, 8).exists());
    // Read rights for the loopback address let the non-trial download of version 8 go through.
    server.getState().grantReadRights("127.0.0.1");
    run(new EpubDownloadTask(context, 2, 8, false));
    // Version 7 is already EPUB_DOWNLOADED, and this run leaves no folder for document 2.
    run(new EpubDownloadTask(context, 2, 7, false));
    File folder = context.getFileStore().getEpubDir(1, 7);
    String[] names = folder.list();
    Arrays.sort(names);
    assertEquals("[OEBPS, mimetype]", Arrays.toString(names));
    assertEquals("<html><body>Chapter 1</body></html>", read(new File(folder, "OEBPS/chapter1.xhtml")));
    assertEquals("application/epub+zip", read(new File(context.getFileStore().getEpubDir(2, 8), "mimetype")));
    assertFalse(context.getFileStore().getEpubDir(2, 7).exists());
    assertEquals(Version.VersionState.EPUB_DOWNLOADED, versions.getState(7));
    assertEquals(Version.VersionState.EPUB_DOWNLOADED, versions.getState(8));
    // Only progress events that end at 100 and errors are kept, so intermediate progress does not
    // enter the comparison.
    assertEquals(Arrays.asList("onPageChanged 1 7 100 100", "error trial.not.available", "onPageChanged 2 8 100 100"),
        events.stream().filter(event -> event.endsWith(" 100") || event.startsWith("error")).collect(Collectors.toList()));
    // On Android the platform strategy offers EPUB as its only format.
    assertArrayEquals(new Document.DocumentFormat[] {Document.DocumentFormat.EPUB},
        PlatformStrategy.forPlatform(ClientInfo.Platform.ANDROID, context).getSupportedFormats());
  }

  @Test
  public void localizedStringsArriveAfterTheAuthorizeAndDocumentSteps() throws Exception {
    // In XAM mode the task authorizes the session first, which the isAuthorized check confirms.
    context.getAuthSettings().setAuthMode(AuthMode.XAM);
    server.getState().grantReadRights("127.0.0.1");
    run(new LocalizedDownloadTask(context, 101, "welcome", Localization.EN, new String[] {"Anna"}));
    // Unknown document 999 fails at the document step, so the listener and the error reporter both
    // get document.not.found, and no row is stored for it.
    run(new LocalizedDownloadTask(context, 999, "welcome", Localization.EN, new String[0]));
    // Document 102 exists but has no German string, which gives localization.not.found, yet its
    // document row is still stored.
    run(new LocalizedDownloadTask(context, 102, "welcome", Localization.DE, new String[0]));
    assertTrue(context.getLoginSession().isAuthorized());
    assertEquals("Welcome, Anna!", read(context.getFileStore().getLocalizedFile(101, "welcome", "en")));
    assertEquals("[101],[102]", rows("SELECT id FROM document ORDER BY id"));
    assertEquals(Arrays.asList("onLocalizationLoaded welcome", "onLocalizationFailed welcome document.not.found",
        "error document.not.found", "onLocalizationFailed welcome localization.not.found", "error localization.not.found"), events);
  }

  @Test
  public void theAssetsConfigurationDownloadsItsFilesCleansUpTheOthersAndIsSkippedWhenUnchanged() throws Exception {
    FileStore files = context.getFileStore();
    // A stray English imprint file is planted so the test can show the task deletes files its
    // configuration does not list.
    files.getImpressumFile("en").getParentFile().mkdirs();
    Files.write(files.getImpressumFile("en").toPath(), new byte[] {1});
    run(new AssetsConfigTask(context, new AssetsConfigRequest(context, 1), 1));
    assertEquals("<p>Datenschutz</p>|<p>Privacy</p>|<p>Impressum</p>",
        read(files.getDseFile("de")) + "|" + read(files.getDseFile("en")) + "|" + read(files.getImpressumFile("de")));
    assertFalse(files.getImpressumFile("en").exists());
    // The first run stores version 3 of the configuration.
    assertEquals("3", context.getAssetsSettings().getVersion());
    files.getDseFile("de").delete();
    // With the version unchanged the task skips, so the deleted German file is not fetched again;
    // configuration 9 does not exist and reports assets.config.not.found.
    run(new AssetsConfigTask(context, new AssetsConfigRequest(context, 1), 1));
    run(new AssetsConfigTask(context, new AssetsConfigRequest(context, 9), 9));
    assertFalse(files.getDseFile("de").exists());
    assertEquals(Arrays.asList("error assets.config.not.found"), events);
  }
}

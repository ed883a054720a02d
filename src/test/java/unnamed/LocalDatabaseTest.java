/*
 * Runs the data access objects of ServiceContext against its H2 database under Robolectric,
 * seeding rows through raw SQL on the context's own connection. Each test builds new
 * ServiceContexts on the same application, and a context opened later reads what an earlier one
 * stored, as the personal group and config tests rely on. The helpers run raw statements, treat
 * any RuntimeException as a refusal, and sort result lists so checks do not depend on row order.
 * The later tests cover the migrations run when a context opens an old schema, and the table check
 * and index classes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.softproduct.mylbw.model.ActionLog;
import com.softproduct.mylbw.model.Category;
import com.softproduct.mylbw.model.Group;
import com.softproduct.mylbw.model.MimeType;
import com.softproduct.mylbw.model.SearchQuery;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * The try closes only the Statement; the connection belongs to the context, which keeps using
   * it.
   */
  private static void sql(ServiceContext context, String... statements) throws SQLException {
    try (Statement statement = context.getDatabaseType().getConnection().createStatement()) {
      for (String sql : statements) {
        statement.execute(sql);
      }
    }
  }

  /**
   * fail() throws AssertionError, an Error, so a call that returns normally is not swallowed by
   * the RuntimeException catch.
   */
  private static void expectRefused(Runnable call) {
    try {
      call.run();
      fail();
    } catch (RuntimeException expected) {
      // refused
    }
  }

  /**
   * Sorts a copy, so assertions compare contents whatever order the rows came back in.
   */
  private static List<String> sorted(List<String> values) {
    List<String> copy = new ArrayList<>(values);
    Collections.sort(copy);
    return copy;
  }

  @Test
  public void groupDaoHoldsThePersonalGroupAndRefusesToChangeIt() {
    GroupDao groups = new ServiceContext(app).getGroupDao();
    // A new context holds the personal group first; save, markDeleted and deleteGroup must each
    // throw for it.
    Group personal = groups.getMasterGroups().get(0);
    assertEquals("personal", personal.getUuid());
    expectRefused(() -> groups.save(personal));
    expectRefused(() -> groups.markDeleted("personal"));
    expectRefused(() -> groups.deleteGroup("personal"));

    Group other = new Group();
    other.setUuid("g");
    groups.save(other);
    groups.markDeleted("g");
    // After g is saved and marked deleted, it is the only deleted uuid and the only unsynced
    // group.
    assertEquals(Arrays.asList("g"), groups.getDeletedUuids());
    assertEquals(1, groups.getUnsyncedCount());
    groups.deleteNonPersonal();
    // A new start keeps the one personal group.
    assertEquals(1, new ServiceContext(app).getGroupDao().getActiveGroups().size());
  }

  @Test
  public void annotationDaoLinksFiltersMarksAndDeletes() throws SQLException {
    ServiceContext context = new ServiceContext(app);
    SqlAnnotationDao annotations = context.getAnnotationDao();
    Group shared = new Group();
    shared.setUuid("shared");
    context.getGroupDao().save(shared);
    // The three rows cover the flag states: is_new only, modified only, and neither; the filters
    // below key on these.
    sql(context, "INSERT INTO annotation (uuid, is_new, modified) VALUES ('new', true, false), "
        + "('changed', false, true), ('kept', false, false)");
    annotations.linkAnnotation("new", "personal");
    annotations.linkAnnotation("new", "shared");
    annotations.linkAnnotation("changed", "personal");
    annotations.linkAnnotation("kept", "shared");
    // Linking the same annotation to the same group a second time is refused.
    expectRefused(() -> annotations.linkAnnotation("new", "personal"));

    // Of the four uuids, "new" (is_new set) and "none" (no row) are dropped, leaving "changed" and
    // "kept".
    assertEquals(Arrays.asList("changed", "kept"),
        sorted(annotations.filterUuids(Arrays.asList("new", "changed", "kept", "none"))));
    assertEquals(Arrays.asList("personal", "shared"), sorted(annotations.getTagsFor("new")));
    // getTagsFor goes from an annotation to its groups, getGroupsFor from a group to its
    // annotations.
    assertEquals(Arrays.asList("kept", "new"), sorted(annotations.getGroupsFor("shared")));
    assertTrue(annotations.hasAnnotation("new"));
    assertFalse(annotations.hasAnnotation("kept"));
    // The count of 2 matches the two rows with is_new or modified set, and one of them is pending.
    assertEquals(2, annotations.getAnnotationCount().intValue());
    assertEquals(1, annotations.getPendingAnnotations().size());

    // After markAllSynced only "changed" remains in getGroupUuids and getAllAnnotations is empty;
    // markSynced on "changed" then brings the count to 0 and drops its tags.
    annotations.markAllSynced(Arrays.asList("new", "changed", "kept"));
    assertEquals(Arrays.asList("changed"), annotations.getGroupUuids());
    assertTrue(annotations.getAllAnnotations().isEmpty());
    annotations.markSynced("changed");
    assertEquals(0, annotations.getAnnotationCount().intValue());
    assertTrue(annotations.getTagsFor("changed").isEmpty());

    assertEquals("personal", annotations.getPersonalUuid());
    // After the "shared" tag is removed, getPersonalUuid answers "shared"; clearAll then leaves
    // "shared" with no annotations.
    annotations.removeTag("shared");
    assertEquals("shared", annotations.getPersonalUuid());
    annotations.clearAll();
    assertTrue(annotations.getGroupsFor("shared").isEmpty());
  }

  @Test
  public void annotationContentQueriesAndInListDeletesSelectTheRightRows() throws SQLException {
    ServiceContext context = new ServiceContext(app);
    AnnotationContentDao contents = context.getAnnotationContentDao();
    // Contents: image (new, not downloaded), text (modified) and audio (the only one downloaded
    // and the only one with mime_type 1).
    sql(context, "INSERT INTO annotation (uuid, is_new, modified) VALUES ('a1', true, false), ('a2', false, true)",
        "INSERT INTO annotation_content (uuid, annotation_uuid, type, mime_type, is_new, modified, downloaded) VALUES "
            + "('image', 'a1', 1, 0, true, false, false), ('text', 'a2', 0, 0, false, true, false), "
            + "('audio', 'a2', 2, 1, false, false, true)");
    // Only image counts as an octet stream and as not downloaded; a2 has two contents, and the one
    // new plus the one modified row make 2 pending.
    assertEquals(1, contents.findMediaOctetStream().size());
    assertEquals(Arrays.asList("image"), contents.findNotDownloadedUuids());
    assertEquals(2, contents.findByAnnotationUuid("a2").size());
    assertEquals(1, contents.findNew().size());
    assertEquals(1, contents.findModified().size());
    assertEquals(2, contents.countPending());

    // A JPEG mime type and the downloaded mark take image out of both queries.
    contents.updateMimeType("image", MimeType.IMAGE_JPEG);
    contents.markDownloaded("image");
    assertTrue(contents.findMediaOctetStream().isEmpty());
    assertTrue(contents.findNotDownloadedUuids().isEmpty());
    contents.markDeleted("audio");
    assertEquals(Arrays.asList("audio"), contents.findDeletedUuids());

    // Only the contents of a new or unmodified annotation go; the others stay, flagged deleted.
    contents.deleteRelated(Arrays.asList("a1", "a2"));
    assertTrue(contents.findByAnnotationUuid("a1").isEmpty());
    // text, from the modified a2, and audio, already marked, are both flagged deleted.
    assertEquals(Arrays.asList("audio", "text"), contents.findDeletedUuids().stream().sorted().collect(Collectors.toList()));
    // Deleting by a2 removes its remaining rows, a3 has none, and nothing stays pending.
    contents.deleteByAnnotationUuids(Arrays.asList("a2", "a3"));
    assertEquals(0, contents.countPending());
  }

  @Test
  public void searchQueryDaoSavesFindsAndTrimsTheOldest() throws InterruptedException {
    SearchQueryDao searches = new ServiceContext(app).getSearchQueryDao();
    // The first query lists versions 7 and 8; the 5 ms sleep gives the two saves distinct times,
    // so findAll, newest first, puts last at index 0.
    SearchQuery first = searches.save(new SearchQuery("recht", "7,8", SearchQuery.SearchType.WORDS, SearchQuery.Target.VERSION));
    Thread.sleep(5);
    SearchQuery last = searches.save(new SearchQuery("recht", "", SearchQuery.SearchType.PHRASE, SearchQuery.Target.LIBRARY));

    // findByQuery needs query, versions, type and target all to match, so changing the type gives
    // null; findByVersionId(8) finds the query listing 8.
    assertEquals(first.getId(), searches.findByQuery("recht", "7,8", SearchQuery.SearchType.WORDS, SearchQuery.Target.VERSION).getId());
    assertNull(searches.findByQuery("recht", "7,8", SearchQuery.SearchType.PHRASE, SearchQuery.Target.VERSION));
    assertEquals(first.getId(), searches.findByVersionId(8).get(0).getId());
    assertEquals(last.getId(), searches.findAll().get(0).getId());

    // deleteExcess(1) keeps only the newest query, dropping the one for versions 7 and 8.
    searches.deleteExcess(1);
    assertEquals(1, searches.findAll().size());
    assertTrue(searches.findByVersionId(7).isEmpty());
    searches.save(new SearchQuery("steuer", "9", SearchQuery.SearchType.WORDS, SearchQuery.Target.VERSION));
    // deleteByVersion(9) removes just the query for version 9, so last is the newest again.
    searches.deleteByVersion(9);
    assertEquals(last.getId(), searches.findAll().get(0).getId());
  }

  @Test
  public void readerProvidersAndActionLog() throws Exception {
    ServiceContext context = new ServiceContext(app);
    ReaderProviderDao providers = context.getReaderProviderDao();
    sql(context, "INSERT INTO reader_provider (id, icon_downloaded) VALUES ('google', false), ('facebook', true)");
    // The icon path is the canonical path of icons/<id> under the app's files dir; an unknown id
    // gives null, and only the provider whose icon is not downloaded is listed.
    assertEquals(new File(app.getFilesDir(), "icons/google").getCanonicalPath(),
        providers.findById("google").getIconPath());
    assertNull(providers.findById("twitter"));
    assertEquals(Arrays.asList("google"), providers.findIdsWithoutIcon());

    ActionLogDao log = context.getActionLogDao();
    assertTrue(log.isEmpty());
    log.save(new ActionLog());
    assertFalse(log.isEmpty());
  }

  @Test
  public void migrationsChangeAnOldSchemaAndSkipANewOne() throws Exception {
    // A second connection to the context's database file replaces its schema with an old one
    // before a new context opens it.
    String url = "jdbc:h2:" + new File(app.getFilesDir(), "lookup").getAbsolutePath();
    try (Connection old = DriverManager.getConnection(url); Statement statement = old.createStatement()) {
      // App's start has opened the database already; the old one has none of its tables.
      statement.execute("DROP ALL OBJECTS");
      statement.execute("CREATE TABLE annotation (uuid VARCHAR)");
      statement.execute("INSERT INTO annotation VALUES ('a1'), ('a2')");
      statement.execute("CREATE TABLE news (id INT, posted BOOLEAN)");
    }
    ServiceContext context = new ServiceContext(app);
    // Opening a new context migrates: both old annotations are linked to personal, and news shows
    // IS_POSTED in place of posted.
    assertEquals(Arrays.asList("a1", "a2"), sorted(context.getAnnotationDao().getGroupsFor("personal")));
    Connection connection = context.getDatabaseType().getConnection();
    assertEquals(Arrays.asList("ID", "IS_POSTED"), newsColumns(connection));
    // Run again on the migrated schema, both migrations return 0.
    assertEquals(0, new AnnotationGroupMigration().run(connection));
    assertEquals(0, new NewsPostedMigration().run(connection));
    // With a posted column added back, the migration leaves only ID and IS_POSTED.
    sql(context, "ALTER TABLE news ADD COLUMN posted BOOLEAN");
    new NewsPostedMigration().run(connection);
    assertEquals(Arrays.asList("ID", "IS_POSTED"), newsColumns(connection));

    // The schema classes: the table check refuses an existing table, the index gets its name.
    EntityTable<Group> table = new EntityTable<>(Group.class);
    try {
      // With null as the last argument the check throws TableExistsException for Group's table;
      // with "absent" the same check does not throw.
      new TableAbsenceCheck<>(table, context.getDatabaseType(), "Group", null).check();
      fail();
    } catch (SchemaOperation.TableExistsException expected) {
      new TableAbsenceCheck<>(table, context.getDatabaseType(), "Group", "absent").check();
    }
    // The placeholders are filled in so the index is named ANNOTATIONS_GROUP_NAME_IDX on the name
    // field, and execute returns 0.
    assertEquals(0, IndexStatement.createIndex(table, context.getDatabaseType(),
        "CREATE INDEX {index_name} ON annotations_group({index_field})", "name").execute().intValue());
    // H2 stores unquoted names in upper case, so the lookup and comparison use upper-case names.
    try (ResultSet indexes = connection.getMetaData().getIndexInfo(null, null, "ANNOTATIONS_GROUP", false, false)) {
      boolean found = false;
      while (indexes.next()) {
        found |= "ANNOTATIONS_GROUP_NAME_IDX".equals(indexes.getString("INDEX_NAME"));
      }
      assertTrue(found);
    }
  }

  private static List<String> newsColumns(Connection connection) throws SQLException {
    List<String> names = new ArrayList<>();
    // JDBC returns getColumns rows ordered by column position within a table, so the list follows
    // the declared order.
    try (ResultSet columns = connection.getMetaData().getColumns(null, null, "NEWS", null)) {
      while (columns.next()) {
        names.add(columns.getString("COLUMN_NAME"));
      }
    }
    return names;
  }

  @Test
  public void propertiesConfigKeepsValuesAcrossANewInstance() {
    ServiceContext context = new ServiceContext(app);
    PropertiesConfig config = new PropertiesConfig(context);
    config.setValue("name", "Lookup");
    config.setValue("count", 5);
    config.setValue("flag", true);
    config.setValue("category", new Category(3, "Tax", false, 1));
    config.setValue("gone", "x");
    // Setting null removes the key, so the reopened config returns null for it, as for "none",
    // which was never set.
    config.setValue("gone", null);

    PropertiesConfig reopened = new PropertiesConfig(context);
    assertEquals("Lookup", reopened.getString("name"));
    // The same stored number reads back as Integer or Long, and the Category object round-trips
    // with its name.
    assertEquals(5, reopened.getInteger("count").intValue());
    assertEquals(5L, reopened.getLong("count").longValue());
    assertTrue(reopened.getBoolean("flag"));
    assertEquals("Tax", reopened.getObject("category", Category.class).getName());
    assertNull(reopened.getString("gone"));
    assertNull(reopened.getInteger("none"));
  }
}

/*
 * Checks message builders and the static list helpers of two messages. A builder's build()
 * captures its current fields and entries, and the test expects later builder edits to leave that
 * message unchanged and its entry list to refuse changes. The clear methods reset strings to
 * empty, numbers to zero and the list to none. The second test calls static setters and list
 * helpers on already built messages and expects them to change those messages in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class LiteMessagesTest {

    @Test
    public void buildersBuildMessagesThatKeepWhatWasSet() {
        EntryBuilder child = new EntryBuilder(null).setName("child");
        // Each setter returns the builder, so one chain sets every field; addEntry takes a
        // builder, and the built message then holds an entry named "child".
        EntryBuilder builder = new EntryBuilder(null).setName("size").setStringValue("large")
                .setLongValue(3).setDoubleValue(1.5).addEntry(child);
        Entry built = builder.build();
        assertEquals("size", built.name);
        assertEquals("large", built.stringValue);
        assertEquals(3, built.longValue);
        assertEquals(1.5, built.doubleValue, 0);
        assertEquals(1, built.getCount());
        assertEquals("child", built.entries.get(0).name);

        // the builder goes on: the built message stays as it was
        builder.setName("other").addEntry(child).addAllEntries(Arrays.asList(child.build()));
        assertEquals("size", built.name);
        assertEquals(1, built.getCount());
        // The builder counts 3: the first child, the second addEntry and the one from
        // addAllEntries, while built still counts 1.
        assertEquals(3, builder.getCount());
        try {
            built.entries.add(child.build());
            fail("a built message's list must refuse changes");
        } catch (UnsupportedOperationException expected) {
        }

        // clearValues and clearName reset the string and number fields but keep the 3 entries;
        // only clearEntries or clear() empties the list.
        Entry cleared = builder.clearValues().clearName().build();
        assertEquals("", cleared.name);
        assertEquals("", cleared.stringValue);
        assertEquals(0, cleared.longValue);
        assertEquals(3, cleared.getCount());
        assertEquals(0, builder.clearEntries().getCount());
        Entry empty = new EntryBuilder(null).setName("n").setLongValue(9).addEntry(child).clear().build();
        assertEquals("", empty.name);
        assertEquals(0, empty.longValue);
        assertEquals(0, empty.getCount());

        TableBuilder table = new TableBuilder(null).addEntry(child).addEntry(builder.setName("second"));
        EntryTable builtTable = table.build();
        // Entry 1 is named "second" because setName ran before the builder was handed to addEntry.
        assertEquals("second", table.getEntry(1).name);
        table.addEntry(child);
        assertEquals("second", builtTable.getEntry(1).name);

        // each message's NEW_BUILDER answer is its own builder
        PurchaseRecordBuilder purchase = PurchaseRecord.DEFAULT_INSTANCE.createBuilder();
        assertNotSame(PurchaseRecord.DEFAULT_INSTANCE, purchase.build());
        assertEquals("", new LoginRequestBuilder(null).build().getPassword());
    }

    @Test
    public void setLabelSetsItsOwnBitAndTheListsAddAndRemove() {
        SettingsMessage settings = new SettingsBuilder(null).build();
        // setLabel is static and writes into the built message, setting only the label's has-bit,
        // so hasDetailsConfig stays false.
        SettingsMessage.setLabel(settings, "title");
        assertTrue(settings.hasLabel());
        assertFalse(settings.hasDetailsConfig());
        assertEquals("title", settings.getLabel());

        PlaceListProto places = PlaceListProto.newBuilder().build();
        PlaceListProto.addAllPlaceIds(places, Arrays.asList(1L, 2L));
        PlaceListProto.addAllMarkIds(places, Collections.singletonList(5L));
        PlaceEntry first = new PlaceEntry();
        PlaceListProto.addAllPlaces(places, Arrays.asList(first, new PlaceEntry()));
        PlaceListProto.addAllBookmarks(places, Arrays.asList(new BookmarkEntry()));
        // Removing index 1 drops the second PlaceEntry and leaves first, the same instance, at
        // index 0; removeBookmarks(0) empties the one-element list.
        PlaceListProto.removePlaces(places, 1);
        PlaceListProto.removeBookmarks(places, 0);
        assertEquals(Arrays.asList(1L, 2L), places.getPlaceIdsList());
        assertEquals(1, places.getMarkIdsCount());
        assertEquals(1, places.getPlacesCount());
        assertSame(first, places.getPlaces(0));
        assertEquals(0, places.getBookmarksCount());
        PlaceListProto.clearPlaceIds(places);
        PlaceListProto.clearMarkIds(places);
        assertEquals(0, places.getPlaceIdsCount() + places.getMarkIdsCount());
    }
}

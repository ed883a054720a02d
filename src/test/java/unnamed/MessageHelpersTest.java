/*
 * Checks small helpers of the message runtime: the schema registry's per-class caching, the
 * read-only view of a lazy string list, byte iteration, the unsigned byte comparator and the
 * non-zero predicate. StringArray is a bare ArrayList-based LazyStrings, so the view can be tested
 * on its own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.junit.Test;

public class MessageHelpersTest {

    /** A plain LazyStrings for UnmodifiableStringList to wrap. */
    private static final class StringArray extends ArrayList<String> implements LazyStrings {
        StringArray(List<String> values) {
            super(values);
        }

        public Object getByteString(int index) {
            return get(index);
        }

        /**
         * Does nothing; the test only checks that the view refuses addAllBytes before it would be
         * called.
         */
        public void addAllBytes(ByteData values) {
        }

        public List<?> getUnderlyingList() {
            return this;
        }

        public LazyStrings unmodifiableView() {
            return new UnmodifiableStringList(this);
        }
    }

    @Test
    public void helpersOfTheMessages() {
        SchemaRegistry registry = SchemaRegistry.getInstance();
        MessageCodec<Entry> schema = registry.getSchema(Entry.class);
        // The registry caches: the same class gives the same codec, holding Entry's default
        // instance, and another class gets its own.
        assertSame(schema, registry.getSchema(Entry.class));
        assertSame(Entry.DEFAULT_INSTANCE, schema.defaultInstance);
        assertNotSame(schema, registry.getSchema(PlaceListProto.class));

        StringArray strings = new StringArray(Arrays.asList("a", "b"));
        LazyStrings view = strings.unmodifiableView();
        assertEquals(Arrays.asList("a", "b"), view);
        // Starting at 1, next returns "b" and previous returns "b" again, since previous steps
        // back over the element just returned.
        ListIterator<String> listIterator = view.listIterator(1);
        assertEquals("b", listIterator.next());
        assertEquals("b", listIterator.previous());
        Iterator<String> iterator = view.iterator();
        assertEquals("a", iterator.next());
        // Each change, through the view or either of its iterators, must throw
        // UnsupportedOperationException, and the backing list keeps its 2 items.
        for (Runnable change : Arrays.<Runnable>asList(() -> view.add("c"), () -> view.set(0, "c"),
                () -> view.remove(0), iterator::remove, () -> listIterator.set("c"),
                () -> view.addAllBytes(new ByteData(new byte[0])))) {
            try {
                change.run();
                fail("an unmodifiable list must refuse changes");
            } catch (UnsupportedOperationException expected) {
            }
        }
        assertEquals(2, strings.size());

        ByteIterator bytes = new ByteIterator(new ByteData(new byte[] {1, (byte) 0xFF}));
        // nextByte and next read one sequence; after both bytes hasNext is false and nextByte
        // throws NoSuchElementException.
        assertEquals(1, bytes.nextByte());
        assertEquals(Byte.valueOf((byte) 0xFF), bytes.next());
        assertFalse(bytes.hasNext());
        try {
            bytes.nextByte();
            fail();
        } catch (NoSuchElementException expected) {
        }

        BytesComparator comparator = new BytesComparator();
        ByteData high = new ByteData(new byte[] {(byte) 0xFF});
        ByteData low = new ByteData(new byte[] {0x7F, 0x7F});
        // Bytes compare unsigned: 0xFF is 255 and beats 0x7F (127), though it is -1 as a signed
        // byte; on an equal prefix the longer array is greater, and equal contents give 0.
        assertTrue(comparator.compare(high, low) > 0);
        assertTrue(comparator.compare(low, new ByteData(new byte[] {0x7F})) > 0);
        assertEquals(0, comparator.compare(high, new ByteData(new byte[] {(byte) 0xFF})));

        // Any non-zero int passes, negatives included.
        assertFalse(NonZeroPredicate.INSTANCE.test(0));
        assertTrue(NonZeroPredicate.INSTANCE.test(8) && NonZeroPredicate.INSTANCE.test(-1));
    }
}

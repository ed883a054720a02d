package unnamed;

/**
 * A named entry with a string, a long and a double value and nested entries, built by EntryBuilder.
 */
public final class Entry extends LiteMessage<Entry, EntryBuilder> implements LiteMessageView {
    static final Entry DEFAULT_INSTANCE = new Entry();

    static {
        registerDefaultInstance(Entry.class, DEFAULT_INSTANCE);
    }

    String name = "";
    String stringValue = "";
    long longValue;
    double doubleValue;
    MessageList<Entry> entries = emptyMessageList();

    private Entry() {
    }

    // clear: every field
    static void access$600(Entry entry) {
        access$1200(entry);
        access$1400(entry);
        access$1500(entry);
    }

    static void access$700(Entry entry, double value) {
        entry.doubleValue = value;
    }

    static void access$800(Entry entry, long value) {
        entry.longValue = value;
    }

    // addAllEntries
    static void access$900(Entry entry, Iterable<? extends Entry> values) {
        entry.ensureEntriesIsMutable();
        addAll(values, entry.entries);
    }

    static void access$1000(Entry entry, String value) {
        entry.stringValue = value;
    }

    // addEntry
    static void access$1100(Entry entry, Entry value) {
        entry.ensureEntriesIsMutable();
        entry.entries.add(value);
    }

    // clearKey: the name
    static void access$1200(Entry entry) {
        entry.name = "";
    }

    static void access$1300(Entry entry, String value) {
        entry.name = value;
    }

    // clearValues: the string, long and double values
    static void access$1400(Entry entry) {
        entry.stringValue = "";
        entry.longValue = 0;
        entry.doubleValue = 0;
    }

    // clearCount: the nested entries
    static void access$1500(Entry entry) {
        entry.entries = emptyMessageList();
    }

    private void ensureEntriesIsMutable() {
        if (!entries.isModifiable()) {
            entries = mutableMessagesCopyOf(entries);
        }
    }

    public final int getCount() {
        return entries.size();
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg, Object arg2) {
        switch (method - 1) {
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {Entry.class});
            case 3:
                return new Entry();
            case 4:
                return new EntryBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

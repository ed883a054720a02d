/*
 * A lite message holding a name, three value fields and a list of nested entries, changed through
 * static setters. The default instance is registered by class when Entry is initialized.
 * dynamicMethod hands out that instance, a new Entry, a new builder or the message info.
 */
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

    /**
     * Resets every field to its declared default: empty strings, zeros and an empty list.
     */
    static void clear(Entry entry) {
        clearName(entry);
        clearValues(entry);
        clearEntries(entry);
    }

    static void setDoubleValue(Entry entry, double value) {
        entry.doubleValue = value;
    }

    static void setLongValue(Entry entry, long value) {
        entry.longValue = value;
    }

    static void addAllEntries(Entry entry, Iterable<? extends Entry> values) {
        entry.ensureEntriesIsMutable();
        addAll(values, entry.entries);
    }

    static void setStringValue(Entry entry, String value) {
        entry.stringValue = value;
    }

    static void addEntry(Entry entry, Entry value) {
        entry.ensureEntriesIsMutable();
        entry.entries.add(value);
    }

    static void clearName(Entry entry) {
        entry.name = "";
    }

    static void setName(Entry entry, String value) {
        entry.name = value;
    }

    static void clearValues(Entry entry) {
        entry.stringValue = "";
        entry.longValue = 0;
        entry.doubleValue = 0;
    }

    static void clearEntries(Entry entry) {
        entry.entries = emptyMessageList();
    }

    /**
     * Every add passes through this check, so a list that reports itself unmodifiable is first
     * replaced by a modifiable copy.
     */
    private void ensureEntriesIsMutable() {
        if (!entries.isModifiable()) {
            entries = mutableMessagesCopyOf(entries);
        }
    }

    /**
     * Counts only the nested entries, not the other fields.
     */
    public final int getCount() {
        return entries.size();
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg, Object arg2) {
        // The switch is on method - 1: method 3 gives the message info, 4 a new Entry, 5 a new
        // builder and 6 the default instance. Any other value gives null.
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

/*
 * Holds a list of Entry messages as a lite message, with one shared default instance registered
 * when the class loads. addEntry swaps in a modifiable copy of the list before adding, getEntry
 * reads by index, and dynamicMethod answers the base class's numbered requests.
 */
package unnamed;

/**
 * A table of entries, built by TableBuilder.
 */
public final class EntryTable extends LiteMessage<EntryTable, TableBuilder> implements LiteMessageView {
    static final EntryTable DEFAULT_INSTANCE = new EntryTable();

    static {
        registerDefaultInstance(EntryTable.class, DEFAULT_INSTANCE);
    }

    private MessageList<Entry> entries = emptyMessageList();

    private EntryTable() {
    }

    final void addEntry(Entry entry) {
        if (!entries.isModifiable()) {
            // The first add made while the list is unmodifiable replaces it with a modifiable
            // copy, so later adds go straight into that copy.
            entries = mutableMessagesCopyOf(entries);
        }
        entries.add(entry);
    }

    public final Entry getEntry(int index) {
        return entries.get(index);
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg, Object arg2) {
        // Request numbers are shifted down by one, so request 4 lands on case 3 and returns a new
        // empty EntryTable; requests 1 and 2 have no case and return null.
        switch (method - 1) {
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {Entry.class});
            case 3:
                return new EntryTable();
            case 4:
                return new TableBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

/*
 * Builds an EntryTable from its default instance: addEntry copies the shared instance once when
 * needsCopy is set, then appends the built entry, and getEntry reads from the current instance.
 */
package unnamed;

public final class TableBuilder extends LiteMessageBuilder<EntryTable, TableBuilder> implements LiteMessageView {
    private TableBuilder() {
        super(EntryTable.DEFAULT_INSTANCE);
    }

    public final TableBuilder addEntry(EntryBuilder entry) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        instance.addEntry(entry.build());
        return this;
    }

    TableBuilder(BuilderMarker marker) {
        super(EntryTable.DEFAULT_INSTANCE);
    }

    public final Entry getEntry(int index) {
        return instance.getEntry(index);
    }
}

package unnamed;

public final class TableBuilder extends LiteMessageBuilder<EntryTable, TableBuilder> implements LiteMessageView {
    private TableBuilder() {
        super(EntryTable.DEFAULT_INSTANCE);
    }

    public final TableBuilder addEntry(EntryBuilder entry) {
        // After build(), the message is copied before it changes again, so the built instance is
        // left untouched.
        if ((needsCopy)) {
            copyOnWrite();
            needsCopy = false;
        }
        ((EntryTable) instance).addEntry((Entry) entry.build());
        return this;
    }

    TableBuilder(BuilderMarker options) {
        super(EntryTable.DEFAULT_INSTANCE);
    }

    public final Entry getEntry(int index) {
        return ((EntryTable) instance).getEntry(index);
    }
}

package unnamed;

public final class TableBuilder extends ProtoBuilder<EntryTable, TableBuilder> implements ProtoAccessor {
    private TableBuilder() {
        super(EntryTable.DEFAULT_INSTANCE);
    }

    public final TableBuilder addEntry(EntryBuilder entry) {
        // After build(), the message is copied before it changes again, so the built instance is
        // left untouched.
        if ((built)) {
            copyOnWrite();
            built = false;
        }
        ((EntryTable) message).addEntry((Entry) entry.build());
        return this;
    }

    TableBuilder(BuilderTag options) {
        super(EntryTable.DEFAULT_INSTANCE);
    }

    public final Entry getEntry(int index) {
        return ((EntryTable) message).getEntry(0);
    }
}

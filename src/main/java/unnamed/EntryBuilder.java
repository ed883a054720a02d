package unnamed;

public final class EntryBuilder extends
        LiteMessageBuilder<Entry, EntryBuilder> implements LiteMessageView {
    private EntryBuilder() {
        super(Entry.DEFAULT_INSTANCE);
    }

    EntryBuilder(BuilderMarker marker) {
        super(Entry.DEFAULT_INSTANCE);
    }

    public final EntryBuilder setDoubleValue(double value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$700(instance, value);
        return this;
    }

    public final EntryBuilder setLongValue(long value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$800(instance, value);
        return this;
    }

    public final EntryBuilder addAllEntries(Iterable<? extends Entry> values) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$900(instance, values);
        return this;
    }

    public final EntryBuilder setStringValue(String value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$1000(instance, value);
        return this;
    }

    public final EntryBuilder addEntry(EntryBuilder builder) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$1100(instance, builder.build());
        return this;
    }

    public final EntryBuilder setName(String value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$1300(instance, value);
        return this;
    }

    public final int getCount() {
        return instance.getCount();
    }

    public final EntryBuilder clearValues() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$1400(instance);
        return this;
    }

    public final EntryBuilder clearKey() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$1200(instance);
        return this;
    }

    public final EntryBuilder clearCount() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$1500(instance);
        return this;
    }

    public final EntryBuilder clear() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.access$600(instance);
        return this;
    }

}

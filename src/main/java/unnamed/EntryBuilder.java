/*
 * Mutable builder for Entry messages on LiteMessageBuilder. Every mutator follows the same path.
 * If needsCopy is set, it calls copyOnWrite once and clears the flag. It then applies the matching
 * static Entry method to the shared instance field and returns this so calls can be chained.
 * getCount only reads instance, so it skips the copy step.
 */
package unnamed;

public final class EntryBuilder extends
        LiteMessageBuilder<Entry, EntryBuilder> implements LiteMessageView {
    private EntryBuilder() {
        super(Entry.DEFAULT_INSTANCE);
    }

    /**
     * The marker argument is unused; this builds the same empty builder as the private
     * constructor.
     */
    EntryBuilder(BuilderMarker marker) {
        super(Entry.DEFAULT_INSTANCE);
    }

    public final EntryBuilder setDoubleValue(double value) {
        // Because the flag is cleared after the first copy, later setters on this builder write
        // straight into the same instance without copying again.
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.setDoubleValue(instance, value);
        return this;
    }

    public final EntryBuilder setLongValue(long value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.setLongValue(instance, value);
        return this;
    }

    public final EntryBuilder addAllEntries(Iterable<? extends Entry> values) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.addAllEntries(instance, values);
        return this;
    }

    public final EntryBuilder setStringValue(String value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.setStringValue(instance, value);
        return this;
    }

    public final EntryBuilder addEntry(EntryBuilder builder) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        // The nested builder is built here, and the resulting Entry is what gets added.
        Entry.addEntry(instance, builder.build());
        return this;
    }

    public final EntryBuilder setName(String value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.setName(instance, value);
        return this;
    }

    /**
     * Reads the count from instance directly; no copy is needed because nothing is changed.
     */
    public final int getCount() {
        return instance.getCount();
    }

    public final EntryBuilder clearValues() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.clearValues(instance);
        return this;
    }

    public final EntryBuilder clearName() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.clearName(instance);
        return this;
    }

    public final EntryBuilder clearEntries() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.clearEntries(instance);
        return this;
    }

    /**
     * Resets the whole entry via Entry.clear, while clearValues, clearName and clearEntries each
     * reset one part.
     */
    public final EntryBuilder clear() {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        Entry.clear(instance);
        return this;
    }

}

/*
 * Keeps a current HistoryEntry, a snapshot entry and a list of added entries. The constructor that
 * takes an entry, and reset, set the snapshot to a clone of the current entry. add appends to the
 * list, and clone copies current, snapshot and each list entry through HistoryEntry.clone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UndoHistory {

    private HistoryEntry current;
    
    private HistoryEntry snapshot;

    private final List<HistoryEntry> history;

    /**
     * Constructor.
     */
    public UndoHistory() {
        // Current and snapshot are separate objects built from the same arguments.
        current = new HistoryEntry("", 0L, null);
        snapshot = new HistoryEntry("", 0L, null);
        history = new ArrayList<HistoryEntry>();
    }
    
    /**
     * Constructor.
     */
    public UndoHistory(HistoryEntry current) {
        this.current = current;
        // Throws NullPointerException when current is null.
        this.snapshot = current.clone();
        this.history = new ArrayList<HistoryEntry>();
    }

    public final HistoryEntry getCurrent() {
        return this.current;
    }

    /**
     * Add.
     *
     * @param key     the key
     * @param version the version
     * @param data    the data
     */
    public final void add(String key,
                          long version,
                          Map<String, Object> data) {
        this.history.add(new HistoryEntry(key, version, data));
    }

    /**
     * Reset.
     *
     * @param entry the new current entry
     */
    public final void reset(HistoryEntry entry) {
        this.current = entry;
        this.snapshot = entry.clone();
        // Entries added before the reset are dropped.
        this.history.clear();
    }

    /**
     * Gets snapshot.
     *
     * @return the snapshot
     */
    public final HistoryEntry getSnapshot() {
        return this.snapshot;
    }

    /**
     * Sets snapshot.
     *
     * @param snapshot the snapshot
     */
    public final void setSnapshot(HistoryEntry snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Gets history.
     *
     * @return the history
     */
    public final List<HistoryEntry> getHistory() {
        // Returns the live list, so changes made through it alter this history; clone relies on
        // this to fill the copy.
        return this.history;
    }

    @Override
    public final Object clone() {
        UndoHistory copy = new UndoHistory(this.current.clone());
        // Overwrites the snapshot the constructor derived from current, so the copy keeps this
        // history's own snapshot.
        copy.setSnapshot(this.snapshot.clone());
        for (HistoryEntry historyEntry : this.history) {
            copy.getHistory().add(historyEntry.clone());
        }
        return copy;
    }
    
}

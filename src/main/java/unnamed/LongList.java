/*
 * Repeated long field; its shared EMPTY instance is frozen when the class loads, so any edit
 * throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A repeated field of longs.
 */
final class LongList extends MessageList<Long> {
    static final LongList EMPTY = new LongList(new ArrayList<>());

    static {
        EMPTY.makeImmutable();
    }

    LongList(List<Long> items) {
        super(items);
    }
}

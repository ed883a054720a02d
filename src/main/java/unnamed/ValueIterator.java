/*
 * Wraps each name the underlying iterator yields in a new JsString, one at a time as next is
 * called. It ends, or fails, exactly when that iterator does.
 */
package unnamed;

import java.util.Iterator;

/**
 * Gives an object's property names as string values.
 */
final class ValueIterator implements Iterator<Candidate> {

    private final Iterator<String> names;

    ValueIterator(Iterator<String> names) {
        this.names = names;
    }

    @Override
    public boolean hasNext() {
        return names.hasNext();
    }

    @Override
    public Candidate next() {
        return new JsString(names.next());
    }
}

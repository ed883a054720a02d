/*
 * Holds a count fixed at construction, with the inherited state starting at NOT_RUNNING.
 */
package unnamed;

public class CounterState extends StateHolder<Countable,Countable.State> implements Countable {
    private final long count;

    public CounterState(long count) {
        super(Countable.State.NOT_RUNNING);
        this.count = count;
    }

    @Override
    public long getCount() {
        return count;
    }
}

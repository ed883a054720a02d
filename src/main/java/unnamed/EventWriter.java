/*
 * Declares writes of event ids, messages and flags keyed by UTC timestamps, plus flush.
 */
package unnamed;

public interface EventWriter {
    void write(long utcTimestamp, int localTimezone, int eventId, boolean forceMinute);

    void writeString(long utcTimestamp, int localTimezone, String message);

    void writeFlag(long utcTimestamp, boolean flag);

    void flush();

}

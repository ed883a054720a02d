/*
 * Supplies a session, records by id, record listeners and a cache.
 */
package unnamed;

public interface SessionProvider {

	Session getSession();

	Record getRecord(Long id);

	void addListener(RecordListener<Record> listener);

	Cache getCache();
}

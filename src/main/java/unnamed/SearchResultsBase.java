package unnamed;

import java.util.LinkedList;
import java.util.ListIterator;

import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;

/**
 * The term matches that a query keeps in a document, in order of position.
 */
public abstract class SearchResultsBase {

	protected LinkedList<TermMatch> results;

	public abstract LinkedList<TermMatch> getResults();

	/**
	 * Inserts a match at its position; a match that is already kept is not added again.
	 */
	protected void addMatch(TermMatch match) {
		ListIterator<TermMatch> it = results.listIterator();
		while (it.hasNext()) {
			TermMatch next = it.next();
			if (next == match) {
				return;
			}
			if (next.getPosition() > match.getPosition()) {
				it.previous();
				break;
			}
		}
		it.add(match);
	}

	protected int getSlop(Query phrase) {
		return ((PhraseQuery) phrase).getSlop();
	}
}

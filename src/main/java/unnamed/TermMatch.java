package unnamed;

/**
 * A term of the query at a word position of a document.
 */
public class TermMatch {

	private final String term;
	private final int position;

	public TermMatch(String term, int position) {
		this.term = term;
		this.position = position;
	}

	public String getTerm() {
		return term;
	}

	public int getPosition() {
		return position;
	}
}

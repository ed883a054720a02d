package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The matches of a phrase's first words in a document; the phrase is found once it holds a
 * match for each of its words.
 */
public class PhraseCandidate {

	private final int termsCount;
	private final List<TermMatch> matches;

	public PhraseCandidate(int termsCount, TermMatch first) {
		this.termsCount = termsCount;
		matches = new ArrayList<TermMatch>(termsCount);
		matches.add(first);
	}

	public PhraseCandidate(int termsCount, PhraseCandidate previous, TermMatch next) {
		this.termsCount = termsCount;
		matches = new ArrayList<TermMatch>(previous.matches);
		matches.add(next);
	}

	/**
	 * The number of words between the last match and a position, on either side of it.
	 */
	public int wordsBetween(int position) {
		return Math.abs(position - matches.get(matches.size() - 1).getPosition()) - 1;
	}

	/**
	 * The matches of a whole phrase; none while words are missing.
	 */
	public List<TermMatch> getMatches() {
		return matches.size() == termsCount ? matches : Collections.<TermMatch>emptyList();
	}
}

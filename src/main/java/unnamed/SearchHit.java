package unnamed;

import java.util.List;

/**
 * One document found by a search: its matches, its text, and either the locations of the
 * matches or the document's position.
 */
public class SearchHit {

	public final int count;
	public final float score;
	public final List<TermMatch> matches;
	public final String text;
	public final int pages;
	public List<int[]> locations;
	public int position;

	public SearchHit(int count, float score, List<TermMatch> matches, String text, int pages) {
		this.count = count;
		this.score = score;
		this.matches = matches;
		this.text = text;
		this.pages = pages;
	}

	public void setLocations(List<int[]> locations) {
		this.locations = locations;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}

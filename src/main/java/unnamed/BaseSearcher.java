package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.ParseException;

/**
 * Base of the index searchers: holds the index reader and turns a document's stored
 * cfi index (one location per word position) into the locations of its matches.
 */
public abstract class BaseSearcher {

	protected final IndexReader reader;
	protected final boolean verbose;
	protected String lastQuery;

	protected BaseSearcher(IndexReader reader, boolean verbose) {
		this.reader = reader;
		this.verbose = verbose;
	}

	public abstract List<SearchHit> search(String query) throws ParseException, IOException;

	protected void prepareSearch() {
		lastQuery = null;
	}

	protected long elapsedNanos(long start) {
		return System.nanoTime() - start;
	}

	/**
	 * Each document of the index is one page.
	 */
	protected int getPages() {
		return reader.numDocs();
	}

	/**
	 * The cfi index lists one location per word position, separated by ';'; a location is a
	 * path of steps with a character offset, such as "/4/2/1:12", and becomes {4, 2, 1, 12}.
	 */
	protected List<int[]> parseIndex(String cfiString) {
		List<int[]> tokens = new ArrayList<int[]>();
		for (String cfi : cfiString.split(";")) {
			String[] steps = cfi.trim().substring(1).split("[/:]");
			int[] token = new int[steps.length];
			for (int i = 0; i < steps.length; i++) {
				token[i] = Integer.parseInt(steps[i]);
			}
			tokens.add(token);
		}
		return tokens;
	}

	protected List<int[]> attachIndex(List<TermMatch> matches, List<int[]> tokens) {
		List<int[]> locations = new ArrayList<int[]>(matches.size());
		for (TermMatch match : matches) {
			locations.add(tokens.get(match.getPosition()));
		}
		return locations;
	}
}

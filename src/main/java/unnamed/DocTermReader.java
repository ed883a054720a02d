package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.MultiFields;
import org.apache.lucene.search.DocIdSetIterator;
import org.apache.lucene.util.BytesRef;

/**
 * Reads the positions of the given terms in a field, document by document.
 */
public class DocTermReader {

	private final Map<Integer, List<TermMatch>> matchesByDoc = new HashMap<Integer, List<TermMatch>>();

	public DocTermReader(IndexReader reader, String field, Set<String> terms) throws IOException {
		for (String term : terms) {
			DocsAndPositionsEnum postings = MultiFields.getTermPositionsEnum(
					reader, MultiFields.getLiveDocs(reader), field, new BytesRef(term));
			if (postings == null) {
				continue;
			}
			while (postings.nextDoc() != DocIdSetIterator.NO_MORE_DOCS) {
				List<TermMatch> matches = termsFor(postings.docID());
				for (int i = postings.freq(); i > 0; i--) {
					matches.add(new TermMatch(term, postings.nextPosition()));
				}
			}
		}
	}

	/**
	 * The term matches of one document (a list that is empty where none of the terms occurs).
	 */
	public List<TermMatch> termsFor(int docId) {
		List<TermMatch> matches = matchesByDoc.get(docId);
		if (matches == null) {
			matches = new ArrayList<TermMatch>();
			matchesByDoc.put(docId, matches);
		}
		return matches;
	}
}

package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MultiTermQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

/**
 * The terms and phrases of a parsed query. Wildcard, prefix and fuzzy queries count with the
 * index terms that they expand to.
 */
public class QueryContext {

	private final Set<String> terms = new LinkedHashSet<String>();
	private final Set<String> allTerms = new LinkedHashSet<String>();
	private final Map<Query, List<String>> phrases = new LinkedHashMap<Query, List<String>>();

	public QueryContext(Query query, IndexReader reader, TopTermsScoringBooleanQueryRewrite rewriteMethod)
			throws IOException {
		collect(query, reader, rewriteMethod);
	}

	private void collect(Query query, IndexReader reader, TopTermsScoringBooleanQueryRewrite rewriteMethod)
			throws IOException {
		if (query instanceof BooleanQuery) {
			for (BooleanClause clause : ((BooleanQuery) query).clauses()) {
				collect(clause.getQuery(), reader, rewriteMethod);
			}
		} else if (query instanceof MultiTermQuery) {
			collect(rewriteMethod.rewrite(reader, (MultiTermQuery) query), reader, rewriteMethod);
		} else if (query instanceof TermQuery) {
			terms.add(((TermQuery) query).getTerm().text());
			allTerms.add(((TermQuery) query).getTerm().text());
		} else if (query instanceof PhraseQuery) {
			List<String> words = new ArrayList<String>();
			for (Term term : ((PhraseQuery) query).getTerms()) {
				words.add(term.text());
			}
			phrases.put(query, words);
			allTerms.addAll(words);
		}
	}

	/**
	 * The terms that stand alone, outside the phrases.
	 */
	public Set<String> getTerms() {
		return terms;
	}

	/**
	 * The terms that stand alone and the words of the phrases.
	 */
	public Set<String> getAllTerms() {
		return allTerms;
	}

	/**
	 * Each phrase query with its words in order.
	 */
	public Map<Query, List<String>> getPhrases() {
		return phrases;
	}
}

/*
 * Hands each rewrite to Lucene's own top-terms scoring rewrite. It then compares the result's
 * clause count with that rewrite's size limit and keeps the outcome on this instance.
 */
package unnamed;

import java.io.IOException;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MultiTermQuery;
import org.apache.lucene.search.Query;

/**
 * Lucene's top-terms scoring rewrite, which also tells whether its last rewrite was cut at
 * the size limit.
 */
public class TopTermsScoringBooleanQueryRewrite extends MultiTermQuery.RewriteMethod {

	private final MultiTermQuery.TopTermsScoringBooleanQueryRewrite rewrite;
	private boolean limitReached;

	public TopTermsScoringBooleanQueryRewrite(int size) {
		rewrite = new MultiTermQuery.TopTermsScoringBooleanQueryRewrite(size);
	}

	@Override
	public Query rewrite(IndexReader reader, MultiTermQuery query) throws IOException {
		BooleanQuery result = rewrite.rewrite(reader, query);
		// A result that exactly fills the limit counts as reached. With size 50 and exactly 50
		// matching terms, the flag is true even though no term was cut.
		limitReached = result.clauses().size() >= rewrite.getSize();
		return result;
	}

	public boolean isLimitReached() {
		return limitReached;
	}
}

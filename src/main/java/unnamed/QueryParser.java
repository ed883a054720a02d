package unnamed;

import java.io.IOException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.search.Query;
import org.apache.lucene.util.Version;

/**
 * Lucene's classic query parser, which also passes fuzzy terms ("haus~") through an analyzer of
 * their own; a fuzzy term that the analyzer drops (a stop word) adds no clause.
 */
public class QueryParser extends org.apache.lucene.queryparser.classic.QueryParser {

	private Analyzer fuzzyAnalyzer;

	public QueryParser(Version matchVersion, String field, Analyzer analyzer) {
		super(matchVersion, field, analyzer);
	}

	public void setFuzzyAnalyzer(Analyzer fuzzyAnalyzer) {
		this.fuzzyAnalyzer = fuzzyAnalyzer;
	}

	@Override
	protected Query getFuzzyQuery(String field, String termStr, float minSimilarity) throws ParseException {
		if (fuzzyAnalyzer == null) {
			return super.getFuzzyQuery(field, termStr, minSimilarity);
		}
		try (TokenStream stream = fuzzyAnalyzer.tokenStream(field, termStr)) {
			CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
			stream.reset();
			Query query = stream.incrementToken() ? super.getFuzzyQuery(field, term.toString(), minSimilarity) : null;
			stream.end();
			return query;
		} catch (IOException e) {
			throw new ParseException(e.getMessage());
		}
	}
}

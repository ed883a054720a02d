/*
 * Runs a text query against the "TEXT" field of an index and turns each of the top 200 scored
 * documents into a SearchHit that carries its filtered term matches. Parsing uses the stopword
 * analyzer, and fuzzy terms use a German analyzer built on the same stopword set. After the top
 * documents are found, a QueryContext lists every query term. A DocTermReader then reads those
 * terms' positions in each hit, and PhraseSearchResults keeps only the positions that are part of
 * a match. Each call resets the timing fields before prepareSearch runs.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocsCollector;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.util.Version;

/**
 * Searches the "TEXT" field of an index, using a German analyzer for
 * fuzzy queries, and collects the filtered term matches of each hit.
 */
public class GermanSearcher extends BaseSearcher {
	
	/**
	 * Nanosecond totals for one search; resetTimers zeroes them at its start, and the loop adds
	 * each hit's spans, so they cover only the latest call.
	 */
	private long buildNanos = 0;
	private long filterNanos = 0;
	private long rewriteNanos = 0;
	
	private long hitLookupNanos = 0;
	
	private final IndexSearcher searcher;
	private final QueryParser queryParser;
	private final Analyzer analyzer;
	private final Analyzer fuzzyAnalyzer;
	/**
	 * The single instance built with 1024 is given to both the parser and each QueryContext, so
	 * both expand multi-term queries the same way.
	 */
	private final TopTermsScoringBooleanQueryRewrite rewriteMethod;

	public GermanSearcher(IndexReader reader, NamedValue deepLanguage, boolean verbose) {
		this(reader, deepLanguage, verbose, null);
	}
	
	public GermanSearcher(
			IndexReader reader, 
			NamedValue deepLanguage, 
			boolean verbose, 
			StopwordAnalyzer stopwords) {
		
		super(reader, verbose);
		
		this.searcher = new IndexSearcher(this.reader);
		
		// With no stopword analyzer supplied, one is built from deepLanguage's value; its
		// stopwords then also feed the fuzzy analyzer, so both analyzers drop the same words.
		if (stopwords == null) {
			stopwords = new StopwordAnalyzer(deepLanguage.getValue());
		}
		
		analyzer = stopwords;
		fuzzyAnalyzer = new GermanAnalyzer(Version.LUCENE_40, stopwords.getStopwords());
		
		rewriteMethod = new TopTermsScoringBooleanQueryRewrite(1024);
		
		queryParser = new QueryParser(Version.LUCENE_40, "TEXT", analyzer);
		queryParser.setMultiTermRewriteMethod(rewriteMethod);
		queryParser.setPhraseSlop(2);
		queryParser.setAllowLeadingWildcard(true);
		queryParser.setFuzzyAnalyzer(fuzzyAnalyzer);
	}
	
	private void resetTimers() {
		buildNanos = 0;
		filterNanos = 0;
		rewriteNanos = 0;
		hitLookupNanos = 0;
	}
	
	@Override
	public List<SearchHit> search(String query) throws ParseException, IOException {
		resetTimers();
		
		prepareSearch();
		
		// Run the initial Lucene query to find the top-level documents that match.
		long start = System.nanoTime();
		Query luceneQuery = queryParser.parse(query);
		// Keeps at most the 200 best-scoring documents.
		TopDocsCollector<?> docCollector = TopScoreDocCollector.create(200, true);
		searcher.search(luceneQuery, docCollector);
		elapsedNanos(start);
		
		lastQuery = luceneQuery.toString();
		docCollector.getTotalHits();
		
		long buildStart = System.nanoTime();
		
		// Built from the parsed query; its term list tells DocTermReader which terms' positions to
		// read from each document's TEXT field.
		QueryContext queryContext = new QueryContext(luceneQuery, reader, rewriteMethod);
		
		rewriteMethod.isLimitReached();
		
		start = System.nanoTime();
		DocTermReader textReader = new DocTermReader(
				reader, "TEXT", queryContext.getAllTerms());
		rewriteNanos += elapsedNanos(start);
		
		// Limit results on top-level docs
		int limit = Math.min(200, docCollector.getTotalHits());
		List<SearchHit> result = new ArrayList<SearchHit>(limit);
		
		ScoreDoc[] hits = docCollector.topDocs().scoreDocs;
		
		for (int i = 0; i < hits.length; i++) {
			int docId = hits[i].doc;
			float docScore = hits[i].score;

			Document document = searcher.doc(docId);
			
			// Find term locations.
			start = System.nanoTime();
			List<TermMatch> termMatches = textReader.termsFor(docId);
			hitLookupNanos += elapsedNanos(start);
			
			// Filter out any locations that do not match the query
			start = System.nanoTime();
			// Positions that are not part of a query match are dropped, so the count passed to
			// SearchHit counts only surviving matches.
			PhraseSearchResults matchFilter = new PhraseSearchResults(termMatches, queryContext);
			
			termMatches = matchFilter.getResults();
			filterNanos += elapsedNanos(start);
			
			start = System.nanoTime();
			IndexableField textField = document.getField("TEXT");
			String text = textField.stringValue();
			
			SearchHit sr = new SearchHit(termMatches.size(), docScore, 
					termMatches, text, getPages());
			
			IndexableField cfiField = document.getField("cfiIndex");
			// A document with cfiIndex gets per-match locations from its parsed index tokens;
			// otherwise PATH must hold an integer, or parseInt throws and the whole search fails.
			if (cfiField != null) {
				String cfiString = cfiField.stringValue();
				List<int[]> cfiTokens = parseIndex(cfiString);
				sr.setLocations(attachIndex(termMatches, cfiTokens));
			}
			else {
				IndexableField pathField = document.getField("PATH");
				int position = Integer.parseInt(pathField.stringValue());
				sr.setPosition(position);
			}
			
			buildNanos += elapsedNanos(start);
			
			result.add(sr);
			
			// Verbose mode prints Lucene's score explanation for each hit, which costs one extra
			// explain call per document.
			if (verbose) {
				System.out.println("Explanation: " + searcher.explain(luceneQuery, docId).toString());
			}
		}
		
		elapsedNanos(buildStart);
		return result;
	}
}

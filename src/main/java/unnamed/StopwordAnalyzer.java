/*
 * Builds Lucene's analysis chain for one Snowball language. The constructor loads that language's
 * stop-word set once, from the stop file bundled with SnowballFilter, and hands it to the base
 * class. Every chain made by createComponents then reuses that set and the stored language name.
 */
package unnamed;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import lombok.SneakyThrows;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.core.StopFilter;
import org.apache.lucene.analysis.snowball.SnowballFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.analysis.util.StopwordAnalyzerBase;
import org.apache.lucene.analysis.util.WordlistLoader;
import org.apache.lucene.util.IOUtils;
import org.apache.lucene.util.Version;

/**
 * Lower-cases the words, drops the stop words of a language and stems the rest with that
 * language's Snowball stemmer. The language is named as Snowball names it ("German").
 */
public class StopwordAnalyzer extends StopwordAnalyzerBase {

	private final String language;

	public StopwordAnalyzer(String language) {
		// loadStopwords is static because it runs inside the super call, before the object exists.
		super(Version.LUCENE_40, loadStopwords(language));
		this.language = language;
	}

	@SneakyThrows
	private static CharArraySet loadStopwords(String language) {
		// "German" gives the resource german_stop.txt. Locale.ROOT keeps the lower-casing the same
		// under any default locale. @SneakyThrows rethrows a missing or unreadable file's
		// IOException unchecked, so the constructor fails.
		return WordlistLoader.getSnowballWordSet(IOUtils.getDecodingReader(SnowballFilter.class,
				language.toLowerCase(Locale.ROOT) + "_stop.txt", StandardCharsets.UTF_8), Version.LUCENE_40);
	}

	public CharArraySet getStopwords() {
		return stopwords;
	}

	@Override
	protected TokenStreamComponents createComponents(String fieldName, Reader reader) {
		Tokenizer source = new StandardTokenizer(Version.LUCENE_40, reader);
		TokenStream result = new LowerCaseFilter(Version.LUCENE_40, source);
		// The stop filter comes after lower-casing so that "Und" still matches "und", and before
		// stemming so that whole words are looked up.
		result = new StopFilter(Version.LUCENE_40, result, stopwords);
		return new TokenStreamComponents(source, new SnowballFilter(result, language));
	}
}

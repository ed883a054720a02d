/*
 * Builds an in-memory index of four German pages through the stopword analyzer and checks
 * GermanSearcher against it. Word forms are reduced to stems, so matches read as "gart" or "haus",
 * and each hit lists its matched terms with word positions. The first page stores a cfiIndex and
 * no PATH, the others a PATH and no cfiIndex, so hits are expected to carry locations on the first
 * page and a path position on the others. The phrase test drives PhraseSearchResults directly,
 * using a parser with a slop of 2.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;
import org.junit.Before;
import org.junit.Test;

public class GermanSearcherTest {

  private DirectoryReader reader;
  private GermanSearcher searcher;

  @Before
  public void buildIndex() throws Exception {
    RAMDirectory directory = new RAMDirectory();
    IndexWriter writer = new IndexWriter(directory,
        new IndexWriterConfig(Version.LUCENE_40, new StopwordAnalyzer("German")));
    Document page = new Document();
    page.add(new TextField("TEXT", "Das rote Haus steht im großen Garten", Store.YES));
    // Seven offsets, one for each word of the sentence, so a match at word position 2 maps to
    // /4/2:9, which the search test expects back as {4, 2, 9}.
    page.add(new StoredField("cfiIndex", "/4/2:0;/4/2:4;/4/2:9;/4/4:0;/4/4:6;/4/4:9;/4/4:17"));
    writer.addDocument(page);
    addPage(writer, "Die Häuser der Stadt haben kleine Gärten", "12");
    addPage(writer, "Das rote Dach über dem neuen Haus", "13");
    addPage(writer, "Eine Wohnung im Dorf", "14");
    writer.close();
    reader = DirectoryReader.open(directory);
    NamedValue language = new NamedValue("language");
    language.setValue("German");
    searcher = new GermanSearcher(reader, language, false);
  }

  private static void addPage(IndexWriter writer, String text, String path) throws Exception {
    Document page = new Document();
    page.add(new TextField("TEXT", text, Store.YES));
    page.add(new StringField("PATH", path, Store.YES));
    writer.addDocument(page);
  }

  /** Each hit as "text -> term@position ..." by its text. */
  private TreeMap<String, String> hits(String query) throws Exception {
    TreeMap<String, String> hits = new TreeMap<String, String>();
    for (SearchHit result : searcher.search(query)) {
      StringBuilder matches = new StringBuilder();
      for (TermMatch match : result.matches) {
        matches.append(' ').append(match.getTerm()).append('@').append(match.getPosition());
      }
      assertEquals(result.matches.size(), result.count);
      assertEquals(4, result.pages);
      hits.put(result.text, matches.toString().trim());
    }
    return hits;
  }

  @Test
  public void findsWordsFormsFuzzyWildcardsAndPhrases() throws Exception {
    // Garten and Gärten both stem to gart, and each is word 6 of its page, counting from 0 and
    // including stopwords.
    assertEquals("{Das rote Haus steht im großen Garten=gart@6, "
        + "Die Häuser der Stadt haben kleine Gärten=gart@6}", hits("Garten").toString());
    // Values come in key order: Haus is word 6 in "Das rote Dach…", word 2 in "Das rote Haus…",
    // and Häuser is word 1 in "Die Häuser…".
    assertEquals(Arrays.asList("haus@6", "haus@2", "haus@1"), new ArrayList<String>(
        hits("Häusern").values()));
    // A fuzzy query on a misspelled form finds the same hits as the exact word.
    assertEquals(hits("Garten"), hits("Gärtem~"));
    assertEquals("{Eine Wohnung im Dorf=wohnung@1}", hits("*ung").toString());
    // A matched phrase adds both of its words as matches, here rot@1 and haus@2.
    assertEquals("{Das rote Dach über dem neuen Haus=dach@2, "
        + "Das rote Haus steht im großen Garten=rot@1 haus@2}", hits("Dach \"rote Haus\"").toString());
    // A hit that lacks a phrase's words keeps its other matches.
    assertEquals("{Das rote Haus steht im großen Garten=rot@1 haus@2, Eine Wohnung im Dorf=wohnung@1}",
        hits("Wohnung \"rote Haus\"").toString());

    // Haus hits three pages: the page with a cfiIndex gets one location, and the others get no
    // locations and the position from their PATH, 12 or 13.
    List<SearchHit> results = searcher.search("Haus");
    assertEquals(3, results.size());
    for (SearchHit result : results) {
      if (result.locations != null) {
        assertEquals(1, result.locations.size());
        assertArrayEquals(new int[] {4, 2, 9}, result.locations.get(0));
      } else {
        assertEquals(result.text.startsWith("Die") ? 12 : 13, result.position);
      }
    }
  }

  @Test
  public void phraseResultsKeepOnlyPhrasesWithinTheSlop() throws Exception {
    QueryParser parser = new QueryParser(Version.LUCENE_40, "TEXT", new StopwordAnalyzer("German"));
    parser.setPhraseSlop(2);
    QueryContext context = new QueryContext(parser.parse("steht \"rote Haus\""), reader,
        new TopTermsScoringBooleanQueryRewrite(10));
    TermMatch stands = new TermMatch("steht", 7);
    TermMatch red = new TermMatch("rot", 3);
    TermMatch house = new TermMatch("haus", 5);
    // The matches are unordered, but results come sorted by position: rot@3 and haus@5 are two
    // words apart, within the slop, so they are kept; rot@0 and haus@12 form no pair in reach, and
    // steht is kept as it belongs to no phrase.
    List<TermMatch> matches = Arrays.asList(new TermMatch("rot", 0), house, stands,
        new TermMatch("haus", 12), red);
    assertEquals(Arrays.asList(red, house, stands),
        new PhraseSearchResults(matches, context).getResults());

    // rot@0 and haus@4 are four words apart, beyond a slop of 2, so only steht remains.
    List<TermMatch> apart = Arrays.asList(new TermMatch("rot", 0), new TermMatch("haus", 4), stands);
    assertEquals(Arrays.asList(stands), new PhraseSearchResults(apart, context).getResults());
  }

  @Test
  public void noHitsAndParseErrors() throws Exception {
    assertTrue(searcher.search("Schloss").isEmpty());
    // "der" is a stopword, so the query has no term left to find.
    assertTrue(searcher.search("der").isEmpty());
    try {
      searcher.search("Haus AND");
      fail();
    } catch (ParseException expected) {
      // the query ends in an operator
    }
  }
}

/*
 * Turns term matches into search results for a query context. Matches are grouped by term string
 * on construction. The first getResults call adds every match of each single query term, then the
 * matches of phrases whose terms lie close enough together. Later calls return the same list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.search.Query;

public class PhraseSearchResults
        extends SearchResultsBase {
    private final QueryContext queryContext;
    private final Map<String, List<TermMatch>> docsByTerm;


    public PhraseSearchResults(List<TermMatch> termMatches, QueryContext queryContext) {
        super();
        this.queryContext = queryContext;
        // Capacity equals the match count with load factor 1, so the map never resizes, because
        // there are at most as many distinct terms as matches.
        docsByTerm = new HashMap<String, List<TermMatch>>(termMatches.size(), 1);
        for (TermMatch term : termMatches) {
            String termStr = term.getTerm();
            if (!docsByTerm.containsKey(termStr)) docsByTerm.put(termStr, new ArrayList<TermMatch>());
            docsByTerm.get(termStr).add(term);
        }
    }


    private void matchPhrases() {
        Map<Query, List<String>> phrases = queryContext.getPhrases();

        Set<Query> queries = phrases.keySet();

        Set<String> termsInDoc = docsByTerm.keySet();

        for (Query q : queries) {
            int phraseSlop = getSlop(q);

            List<String> terms = phrases.get(q);
            int termsCount = terms.size();

            // A phrase is tried only when every one of its terms has at least one match.
            if (!termsInDoc.containsAll(terms)) {
                continue;
            }


            List<PhraseCandidate> candidates = null;
            for (String term : terms) {
                List<TermMatch> termDocs = docsByTerm.get(term);
                if (candidates == null) {
                    // init
                    candidates = new ArrayList<PhraseCandidate>(termDocs.size());
                    // Each match of the phrase's first term starts one candidate.
                    for (TermMatch termDoc : termDocs) {
                        candidates.add(new PhraseCandidate(termsCount, termDoc));
                    }

                } else {
                    List<PhraseCandidate> nextCandidates = new ArrayList<PhraseCandidate>();
                    for (PhraseCandidate candidate : candidates) {
                        for (TermMatch termDoc : termDocs) {
                            int intermediateWords = candidate.wordsBetween(termDoc.getPosition());
                            // Every candidate is paired with every match of the next term, so
                            // candidate counts can multiply from step to step. A pairing survives
                            // only if wordsBetween for the match position is below the phrase
                            // slop.
                            if (intermediateWords < phraseSlop) {
                                nextCandidates.add(new PhraseCandidate(termsCount, candidate, termDoc));
                            }
                        }
                    }
                    // When no pairing survives, the loop stops. The candidates from the last term
                    // that did extend remain, and these are still added below.
                    if (nextCandidates.size() == 0) {
                        break;
                    }
                    // clear old
                    candidates.clear();
                    candidates = nextCandidates;
                }
            }

            for (PhraseCandidate candidate : candidates) {
                for (TermMatch matched : candidate.getMatches()) {
                    addMatch(matched);
                }
            }

        }
    }

    private void collectTermMatches() {
        // single query terms, ignoring order and phrases
        Set<String> terms = queryContext.getTerms();
        for (String term : terms) {
            List<TermMatch> termDocs = docsByTerm.get(term);
            // Query terms without any match have no list and are skipped.
            if (termDocs != null) {
                for (TermMatch termDoc : termDocs) {
                    addMatch(termDoc);
                }
            }
        }
    }

    @Override
    public LinkedList<TermMatch> getResults() {
        if (results == null) {
            results = new LinkedList<TermMatch>();
            collectTermMatches();
            matchPhrases();
        }
        return results;
    }

}

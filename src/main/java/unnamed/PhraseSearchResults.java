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
    private final QueryContext queryResults;
    private final Map<String, List<TermMatch>> docsByTerm;


    public PhraseSearchResults(List<TermMatch> queryTermDocIds, QueryContext queryTermsInfo) {
        super();
        this.queryResults = queryTermsInfo;
        docsByTerm = new HashMap<String, List<TermMatch>>(queryTermDocIds.size(), 1);
        for (TermMatch term : queryTermDocIds) {
            String termStr = term.getTerm();
            if (!docsByTerm.containsKey(termStr)) docsByTerm.put(termStr, new ArrayList<TermMatch>());
            docsByTerm.get(termStr).add(term);
        }
    }


    private void matchPhrases() {
        Map<Query, List<String>> phrases = queryResults.getPhrases();

        Set<Query> queries = phrases.keySet();

        Set<String> termsInDoc = docsByTerm.keySet();

        for (Query q : queries) {
            int phraseSlop = getSlop(q);

            List<String> terms = phrases.get(q);
            int termsCount = terms.size();

            if (!termsInDoc.containsAll(terms)) {
                continue;
            }


            List<PhraseCandidate> phcl = null;
            for (String term : terms) {
                List<TermMatch> termDocs = docsByTerm.get(term);
                if (phcl == null) {
                    // init
                    phcl = new ArrayList<PhraseCandidate>(termDocs.size());
                    for (TermMatch termDoc : termDocs) {
                        PhraseCandidate cl = new PhraseCandidate(termsCount, termDoc);
                        phcl.add(cl);
                    }

                } else {
                    List<PhraseCandidate> newPhcl = new ArrayList<PhraseCandidate>();
                    for (PhraseCandidate pathcl : phcl) {
                        for (TermMatch termDoc : termDocs) {
                            int intermediateWords = pathcl.wordsBetween(termDoc.getPosition());
                            if (intermediateWords < phraseSlop) {
                                PhraseCandidate newPathcl = new PhraseCandidate(termsCount, pathcl, termDoc);
                                newPhcl.add(newPathcl);
                            }
                        }
                    }
                    if (newPhcl.size() == 0) {
                        break;
                    }
                    // clear old
                    phcl.clear();
                    phcl = newPhcl;
                }
            }

            for (PhraseCandidate pathcl : phcl) {
                for (TermMatch matched : pathcl.getMatches()) {
                    addMatch(matched);
                }
            }

        }
    }

    private void collectTermMatches() {
        // single query terms, ignoring order and phrases
        Set<String> terms = queryResults.getTerms();
        for (String term : terms) {
            List<TermMatch> termDocs = docsByTerm.get(term);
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

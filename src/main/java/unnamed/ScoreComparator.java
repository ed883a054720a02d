/*
 * Orders Candidate objects with FixedCandidate entries after all others, and the rest by the
 * ranker's score, or by text when there is no ranker.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

final class ScoreComparator implements Comparator {

    final CallableCandidate ranker;
    final JsArguments context;

    ScoreComparator(CallableCandidate ranker, JsArguments context) {
        this.ranker = ranker;
        this.context = context;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Candidate candidate1 = (Candidate) o1, candidate2 = (Candidate) o2;
        CallableCandidate ranker = this.ranker;
        JsArguments context = this.context;
        int result;
        
        // Two FixedCandidate entries compare equal, and a FixedCandidate compares greater than any
        // other candidate, so a sort places it last.
        if (candidate1 instanceof FixedCandidate) {
            if (candidate2 instanceof FixedCandidate)
                return 0;
            else
                return 1;
        } else if (candidate2 instanceof FixedCandidate) {
            return -1;
        }
        
        if (ranker == null) {
            result = candidate1.getText().compareTo(candidate2.getText());
        } else {
            // The ranker gets the context and the pair as a two-element list; the sign of its
            // score, after MathUtils.toInt and the int cast, gives the order.
            result = (int) MathUtils.toInt(ranker.invoke(context, 
                    Arrays.asList(new Candidate[] { candidate1, candidate2 })).getScore().doubleValue());
        }
        
        return result;
    }

}

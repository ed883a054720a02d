package unnamed;

import java.util.List;

/**
 * A function value: called with the scope and the arguments, it answers a value.
 */
public interface CallableCandidate extends Candidate {

    Candidate invoke(JsArguments scope, List<Candidate> args);
}

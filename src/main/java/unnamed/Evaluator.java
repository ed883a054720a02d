package unnamed;

import java.util.List;

/**
 * Evaluates a named command with the scope and the arguments.
 */
abstract class Evaluator {

    public abstract Candidate evaluate(String name, JsArguments scope, List<Candidate> args);
}

/*
 * Looks a name up in the argument scope and invokes it with the given arguments, throwing
 * IllegalArgumentException when the name is null, empty, absent or bound to something that is not
 * callable.
 */
package unnamed;

import java.util.List;

public final class FunctionEvaluator extends Evaluator {

    @Override
    public Candidate evaluate(String name, JsArguments scope, List<Candidate> args) {
        if (name == null || name.isEmpty() || !scope.contains(name)) {
            throw new IllegalArgumentException(String.format("Command not found: %s", name));
        }

        Candidate candidate = scope.get(name);
        if (!(candidate instanceof CallableCandidate)) {
            throw new IllegalArgumentException(String.format("Function %s is not defined", name));
        }

        return ((CallableCandidate)candidate).invoke(scope, args);
    }
}

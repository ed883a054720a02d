package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of operators, each invoked by its name with the scope and the arguments.
 */
abstract class BaseOperators {

    protected final List<Operator> operators = new ArrayList<>();

    public abstract Candidate invoke(String opName, JsArguments scope, List<Candidate> args);

    /** Puts each operator of this set into the scope as a function under its name. */
    public final void register(JsArguments scope) {
        for (Operator operator : operators) {
            scope.put(operator.name(), new OperatorFunction(this, operator.name()));
        }
    }

    protected final void unsupported(String opName) {
        throw new IllegalArgumentException(String.format("Operator %s is not supported", opName));
    }
}

/*
 * Function value that forwards calls to the named operator of its operator set and acts as a
 * truthy non-number when converted.
 */
package unnamed;

import java.util.List;

/**
 * An operator of an operator set as a function value.
 */
final class OperatorFunction implements CallableCandidate {

    private final BaseOperators operators;
    private final String name;

    OperatorFunction(BaseOperators operators, String name) {
        this.operators = operators;
        this.name = name;
    }

    @Override
    public Candidate invoke(JsArguments scope, List<Candidate> args) {
        // The scope and arguments pass through unchanged; the operator set picks the operation by
        // name.
        return operators.invoke(name, scope, args);
    }

    @Override
    public Double toNumber() {
        return Double.NaN;
    }

    @Override
    public String toStr() {
        // Example: the name "max" prints as function max().
        return String.format("function %s()", name);
    }

    @Override
    public Boolean toBoolean() {
        return true;
    }

    @Override
    public String toString() {
        return toStr();
    }
}

/*
 * Evaluates arithmetic operators for a script interpreter. The constructor registers the ten
 * supported operators. invoke maps the name to an Operator, checks the operand count, resolves
 * operands left to right through the scope, and combines them. The arithmetic cases wrap their
 * result in a NumberValue.
 */
package unnamed;

import java.util.List;

public final class NumericOperators extends BaseOperators {
    protected NumericOperators() {
		operators.add(Operator.ADD);
        operators.add(Operator.DIVIDE);
        operators.add(Operator.MODULUS);
        operators.add(Operator.MULTIPLY);
        operators.add(Operator.NEGATE);
        operators.add(Operator.POST_DECREMENT);
        operators.add(Operator.POST_INCREMENT);
        operators.add(Operator.PRE_DECREMENT);
        operators.add(Operator.PRE_INCREMENT);
        operators.add(Operator.SUBTRACT);
	}

	@Override
	public Candidate invoke(final String opName, final JsArguments scope, final List<Candidate> args) {
		switch (MathUtils.operatorOf(opName)) {
        case ADD: {
            MathUtils.checkArity(Operator.ADD.name(), 2, args);
            Candidate left = scope.resolve(args.get(0));
            Candidate right = scope.resolve(args.get(1));
            // If either side is an object-like value or a string, the string forms are
            // concatenated; only when neither is do the two numbers get added.
            if (left instanceof JsObjectLike || left instanceof JsString
                    || right instanceof JsObjectLike || right instanceof JsString) {
                return new JsString(left.getString() + right.getString());
            }
            return new NumberValue(left.getNumber() + right.getNumber());
        }
        case DIVIDE: {
            MathUtils.checkArity(Operator.DIVIDE.name(), 2, args);
            return new NumberValue(scope.resolve(args.get(0)).getNumber() / scope.resolve(args.get(1)).getNumber());
        }
        case MODULUS: {
            MathUtils.checkArity(Operator.MODULUS.name(), 2, args);
            return new NumberValue(scope.resolve(args.get(0)).getNumber() % scope.resolve(args.get(1)).getNumber());
        }
        case MULTIPLY: {
            MathUtils.checkArity(Operator.MULTIPLY.name(), 2, args);
            return new NumberValue(scope.resolve(args.get(0)).getNumber() * scope.resolve(args.get(1)).getNumber());
        }
        case NEGATE: {
            MathUtils.checkArity(Operator.NEGATE.name(), 1, args);
            return new NumberValue(-scope.resolve(args.get(0)).getNumber());
        }
        case POST_DECREMENT:
        case POST_INCREMENT: {
            // both operands are evaluated, the first one's value is returned
            MathUtils.checkArity(opName, 2, args);
            Candidate value = scope.resolve(args.get(0));
            scope.resolve(args.get(1));
            return value;
        }
        case PRE_DECREMENT:
        case PRE_INCREMENT: {
            MathUtils.checkArity(opName, 1, args);
            // Both prefix forms return the resolved operand unchanged, and no arithmetic is
            // applied here.
            return scope.resolve(args.get(0));
        }
        case SUBTRACT: {
            MathUtils.checkArity(Operator.SUBTRACT.name(), 2, args);
            Candidate left = scope.resolve(args.get(0));
            // Subtraction is done by adding the negated right side; for example, 7 and 3 give 7 +
            // (-3) = 4.
            Candidate right = new NumberValue(-scope.resolve(args.get(1)).getNumber());
            return new NumberValue(left.getNumber() + right.getNumber());
        }
    }
    // This is reached for an operator with no case above. If unsupported returns normally, throw
    // null raises a NullPointerException, so the method never falls off the end.
    unsupported(opName);
    throw null;
}
}

package unnamed;

import java.util.List;

/**
 * A script value: a string, a number, a boolean, undefined, an object or a function.
 */
public interface Candidate {

    Candidate UNDEFINED = new FixedCandidate();
    Candidate TRUE = new BooleanValue(true);
    Candidate FALSE = new BooleanValue(false);

    Double toNumber();

    String toStr();

    Boolean toBoolean();

    /** A value that cannot change is its own copy. */
    default Candidate copy() {
        return this;
    }

    default Candidate call(String name, JsArguments scope, List<Candidate> args) {
        throw new IllegalArgumentException(String.format("%s has no function %s", toStr(), name));
    }

    default String getString() {
        return toStr();
    }

    default Double getNumber() {
        return toNumber();
    }

    /** The text that orders values when no ranker is given. */
    default String getText() {
        return toStr();
    }

    /** The score of a ranker's answer: its number. */
    default Double getScore() {
        return toNumber();
    }
}

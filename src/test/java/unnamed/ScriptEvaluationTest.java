/*
 * Exercises the script evaluator: NumericOperators registers operators into a JsArguments scope,
 * and FunctionEvaluator looks them up by name and applies them to Candidate values, with
 * JavaScript-like conversions between numbers, strings, booleans and objects. Further tests check
 * the error messages for unknown commands, non-functions and wrong arity, and ScriptObject's
 * property calls, copying and printing. They also cover ScoreComparator's ordering with and
 * without a ranker, and NamedArgumentBinder binding a value in a copy of a scope.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ScriptEvaluationTest {

  private static List<Candidate> args(Candidate... values) {
    return Arrays.asList(values);
  }

  private static NumberValue number(double value) {
    return new NumberValue(value);
  }

  /**
   * Any exception other than IllegalArgumentException propagates and fails the test; the message
   * only has to contain the text.
   */
  private static void assertFails(String message, Runnable call) {
    try {
      call.run();
      fail("expected: " + message);
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
  }

  @Test
  public void evaluatesOperatorCallsFromTheScope() {
    JsArguments scope = new JsArguments();
    new NumericOperators().register(scope);
    scope.put("x", number(7));
    FunctionEvaluator evaluator = new FunctionEvaluator();
    Candidate x = scope.get("x");

    // x is 7: ADD gives 9, printed with no decimal point; DIVIDE gives 3.5 and MODULUS 7 % 2 = 1.
    assertEquals("9", evaluator.evaluate("ADD", scope, args(x, number(2))).toStr());
    assertEquals(5.0, evaluator.evaluate("SUBTRACT", scope, args(x, number(2))).getNumber(), 0);
    assertEquals(3.5, evaluator.evaluate("DIVIDE", scope, args(x, number(2))).getNumber(), 0);
    assertEquals(1.0, evaluator.evaluate("MODULUS", scope, args(x, number(2))).getNumber(), 0);
    assertEquals(14.0, evaluator.evaluate("MULTIPLY", scope, args(x, number(2))).getNumber(), 0);
    assertEquals(-7.0, evaluator.evaluate("NEGATE", scope, args(x)).getNumber(), 0);
    // Increment and decrement hand back the same Candidate x, not a new number.
    assertSame(x, evaluator.evaluate("POST_INCREMENT", scope, args(x, number(8))));
    assertSame(x, evaluator.evaluate("PRE_DECREMENT", scope, args(x)));

    ScriptObject object = new ScriptObject();
    // ADD joins as text once a string or object takes part: "x"+7 is "x7" and an object prints as
    // [object Object]. SUBTRACT parses " 5 " as 5, giving 5 - 7 = -2, and true counts as 1, so 1 +
    // 11 = 12.
    assertEquals(new JsString("x7"), evaluator.evaluate("ADD", scope, args(new JsString("x"), x)));
    assertEquals("7[object Object]", evaluator.evaluate("ADD", scope, args(x, object)).toStr());
    assertEquals("57", evaluator.evaluate("ADD", scope, args(new JsString("5"), x)).getString());
    assertEquals(-2.0, evaluator.evaluate("SUBTRACT", scope, args(new JsString(" 5 "), x)).getNumber(), 0);
    assertEquals(12.0, evaluator.evaluate("ADD", scope, args(Candidate.TRUE, number(11))).getNumber(), 0);
  }

  @Test
  public void reportsMissingCommandsFunctionsAndArity() {
    JsArguments scope = new JsArguments();
    new NumericOperators().register(scope);
    scope.put("x", number(1));
    FunctionEvaluator evaluator = new FunctionEvaluator();
    // null, empty and unknown names fail as missing commands; a defined name that is not callable
    // fails as not a function; one argument to ADD fails naming the operator.
    assertFails("Command not found: null", () -> evaluator.evaluate(null, scope, args()));
    assertFails("Command not found: ", () -> evaluator.evaluate("", scope, args()));
    assertFails("Command not found: y", () -> evaluator.evaluate("y", scope, args()));
    assertFails("Function x is not defined", () -> evaluator.evaluate("x", scope, args()));
    assertFails("ADD", () -> evaluator.evaluate("ADD", scope, args(number(1))));
    assertFails("POWER", () -> new NumericOperators().invoke("POWER", scope, args()));

    ScriptObject object = new ScriptObject();
    object.put("size", number(2));
    // call tells a property that is not a function apart from a missing one, and hasOwnProperty
    // with no argument fails.
    assertFails("size is not a function", () -> object.call("size", scope, args()));
    assertFails("Object has no function length", () -> object.call("length", scope, args()));
    assertFails("hasOwnProperty", () -> object.call("hasOwnProperty", scope, args()));
  }

  @Test
  public void objectsCallFunctionsStoreCopyPrintAndCompare() {
    JsArguments scope = new JsArguments();
    new NumericOperators().register(scope);
    ScriptObject object = new ScriptObject();
    // A function from the scope can be stored as a property and called through the object: 2 * 3 =
    // 6.
    object.put("times", scope.get("MULTIPLY"));
    object.put("name", new JsString("a"));
    assertEquals(6.0, object.call("times", scope, args(number(2), number(3))).getNumber(), 0);
    assertSame(Candidate.TRUE, object.call("hasOwnProperty", scope, args(new JsString("name"))));
    assertSame(Candidate.FALSE, object.call("hasOwnProperty", scope, args(new JsString("size"))));

    // Putting null makes the property read as UNDEFINED, and toString and forEach then list only
    // name.
    object.put("times", null);
    assertSame(Candidate.UNDEFINED, object.get("times"));
    assertEquals("{name: a}", object.toString());
    assertEquals(new JsString("{name: a}"), object.call("toString", scope, args()));
    List<Candidate> names = new ArrayList<>();
    object.forEach(names::add);
    assertEquals(args(new JsString("name")), names);

    ScriptObject inner = new ScriptObject();
    object.put("inner", inner);
    // The copy is shallow: new and equal, sharing the inner object, and a later put on the copy
    // does not reach the original.
    ScriptObject copy = (ScriptObject) object.copy();
    assertEquals(object, copy);
    assertNotSame(object, copy);
    assertSame(inner, copy.get("inner"));
    copy.put("name", new JsString("b"));
    assertNotEquals(object, copy);
    assertEquals(new JsString("a"), object.get("name"));
  }

  @Test
  public void ordersByTheRankersScoreOrByText() {
    JsArguments scope = new JsArguments();
    new NumericOperators().register(scope);
    List<Candidate> values = new ArrayList<>(args(number(10), Candidate.UNDEFINED, number(9), number(-1)));

    // With SUBTRACT as ranker, numbers sort ascending and UNDEFINED goes last; with no ranker they
    // sort as text, where "10" comes before "9".
    Collections.sort(values, new ScoreComparator((CallableCandidate) scope.get("SUBTRACT"), scope));
    assertEquals(args(number(-1), number(9), number(10), Candidate.UNDEFINED), values);

    Collections.sort(values, new ScoreComparator(null, scope));
    assertEquals(args(number(-1), number(10), number(9), Candidate.UNDEFINED), values);

    // a score between 0 and 1 counts as equal, so the order stays
    List<Candidate> close = new ArrayList<>(args(number(0.5), number(0)));
    // 0.5 - 0 = 0.5 is below 1, so compare returns 0 and the stable sort keeps 0.5 first.
    Collections.sort(close, new ScoreComparator((CallableCandidate) scope.get("SUBTRACT"), scope));
    assertEquals(args(number(0.5), number(0)), close);
  }

  @Test
  public void namedRequestFactoryBindsTheCandidateInACopy() {
    JsArguments base = new JsArguments();
    base.put("x", number(1));
    // convert returns a copy of base with the candidate bound to "item", keeping x, while base
    // gains nothing.
    JsArguments converted = new NamedArgumentBinder(base, "item").convert(new JsString("v"));
    assertEquals(new JsString("v"), converted.get("item"));
    assertEquals(number(1), converted.get("x"));
    assertFalse(base.contains("item"));
  }
}

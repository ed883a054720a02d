/*
 * Dispatches method calls on script objects: a property holding a callable is invoked with the
 * scope and arguments. hasOwnProperty is served as a built-in only when the object has no property
 * of that name.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScriptFunctions {

    public static Candidate callFunction(final JsObjectLike object, final Candidate name, final JsArguments scope, final List<Candidate> args) {
        if (object.containsKey(name.getString())) {
            Candidate function = object.get(name.getString());
            if (function instanceof CallableCandidate) {
                return ((CallableCandidate) function).invoke(scope, args);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", name.getString()));
        } else if ("hasOwnProperty".equals(name.getString())) {
            MathUtils.checkArity("hasOwnProperty", 1, args);
            return object.containsKey(scope.resolve(args.get(0)).getString()) ? Candidate.TRUE : Candidate.FALSE;
        }
        throw new IllegalArgumentException(String.format("Object has no function %s", name.getString()));
    }

    public static Iterator<Candidate> toValueIterator(final Map<String, Candidate> map) {
        // The wrapper is given the map's key iterator, not its values.
        return new ValueIterator(map.keySet().iterator());
    }
}

package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScriptFunctions {

    public static Candidate callFunction(final JsObjectLike obj, final Candidate name, final JsArguments scope, final List<Candidate> args) {
        if (obj.containsKey(name.getString())) {
            Candidate function = obj.get(name.getString());
            if (function instanceof CallableCandidate) {
                return ((CallableCandidate) function).invoke(scope, args);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", name.getString()));
        } else if ("hasOwnProperty".equals(name.getString())) {
            MathUtils.checkArity("hasOwnProperty", 1, args);
            return obj.containsKey(scope.resolve(args.get(0)).getString()) ? Candidate.TRUE : Candidate.FALSE;
        }
        throw new IllegalArgumentException(String.format("Object has no function %s", name.getString()));
    }

    public static Iterator<Candidate> toValueIterator(final Map<String, Candidate> map) {
        return new ValueIterator(map.keySet().iterator());
    }
}

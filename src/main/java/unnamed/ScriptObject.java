/*
 * A string-keyed map that behaves like a script object. Reading an absent key returns UNDEFINED,
 * and putting null removes the key. Number, string and boolean conversions are fixed, and equality
 * and hash code both come from the entries map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScriptObject implements Candidate, JsObjectLike {
	
	final Map<String, Candidate> entries = new HashMap<>();
	
	@Override
	public Candidate call(String name, JsArguments scope, List<Candidate> args) {
		// Only toString is handled here. Every other name is resolved through ScriptFunctions.
		if ("toString".equals(name)) {
			return new JsString(toString());
		}
		return ScriptFunctions.callFunction(this, new JsString(name), scope, args);
	}
	
	public final List<String> keys() {
		return new ArrayList<>(this.entries.keySet());
	}
	
	@Override
	public final void put(String key, Candidate val) {
		// Null values are never stored, so containsKey and get always agree.
		if (val == null) {
			this.entries.remove(key);
		} else {
			this.entries.put(key, val);
		}
		
	}
	
	@Override
	public final boolean containsKey(String name) {
		return this.entries.containsKey(name);
	}
	
	@Override
	public final Candidate copy() {
		// The copy is shallow for nested JsObjectLike values, which are shared by reference. Every
		// other value is copied with its own copy().
		ScriptObject copy = new ScriptObject();
		for (Map.Entry<String, Candidate> entry : this.entries.entrySet()) {
			if (entry.getValue() instanceof JsObjectLike) {
				copy.entries.put(entry.getKey(), entry.getValue());
			} else {
				copy.entries.put(entry.getKey(), entry.getValue().copy());
			}
		}
		return copy;
	}
	
	@Override
	public final Candidate get(String key) {
		if (this.entries.containsKey(key)) {
			return this.entries.get(key);
		}
		return UNDEFINED;
	}
	
	@Override
	public final Double toNumber() {
		return Double.NaN;
	}
	
	@Override
	public final String toStr() {
		return "[object Object]";
	}
	
	@Override
	public final boolean equals(Object o) {
		// Two ScriptObjects are equal when their entry maps are equal, and hashCode follows the
		// same map, so the two stay consistent.
		return this == o ? true : (!(o instanceof ScriptObject) ? false : this.entries.equals(((ScriptObject) o).entries));
	}
	
	@Override
	public final Boolean toBoolean() {
		return Boolean.valueOf(true);
	}
	
	@Override
	public final Iterator<Candidate> iterator() {
		return ScriptFunctions.toValueIterator(this.entries);
	}
	
	@Override
	public final int hashCode() {
		return this.entries.hashCode();
	}
	
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("{");
		// Each entry is written as "key: value," and the last comma is then removed, so a:1 gives
		// "{a: 1}". An empty object gives "{}", and key order follows HashMap iteration.
		if (!this.entries.isEmpty()) {
			for (String key : this.entries.keySet()) {
				builder.append(String.format("%s: %s,", new Object[]{key, this.entries.get(key)}));
			}
			builder.deleteCharAt(builder.lastIndexOf(","));
		}
		return builder.append("}").toString();
	}
}

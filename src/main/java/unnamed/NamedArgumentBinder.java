/*
 * Converts a value into a copy of the base arguments that also binds the value under the fixed
 * name.
 */
package unnamed;

final class NamedArgumentBinder implements ResponseConverter {
	private final JsArguments base;
	private final String name;

	public NamedArgumentBinder(JsArguments base, String name) {
		this.base = base;
		this.name = name;
	}

	@Override
	public final JsArguments convert(Candidate value) {
		JsArguments args = base.copy();
		args.put(name, value);
		return args;
	}
}

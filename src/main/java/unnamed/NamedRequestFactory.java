package unnamed;

final class NamedRequestFactory implements ResponseConverter {
	private final JsArguments base;
	private final String name;

	public NamedRequestFactory(JsArguments base, String name) {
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

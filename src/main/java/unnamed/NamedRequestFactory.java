package unnamed;

final class NamedRequestFactory implements ResponseConverter {
	private final JsArguments base;
	private final String name;

	public NamedRequestFactory(JsArguments args, String arg) {
		base = args;
		name = arg;
	}

	@Override
	public final JsArguments convert(Candidate c) {
		JsArguments args = base.copy();
		args.put(name, c);
		return args;
	}
}

package unnamed;

interface ResponseConverter {
    JsArguments convert(final Candidate response);
}

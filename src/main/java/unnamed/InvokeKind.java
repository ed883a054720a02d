package unnamed;

/**
 * The kinds of call a message answers in dynamicMethod; MethodSwitchMap maps each to its number.
 */
enum InvokeKind {
    GET_DEFAULT_INSTANCE,
    GET_PARSER,
    BUILD_MESSAGE_INFO,
    GET_MEMOIZED_IS_INITIALIZED,
    SET_MEMOIZED_IS_INITIALIZED,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER;

    static InvokeKind[] all() {
        return values();
    }
}

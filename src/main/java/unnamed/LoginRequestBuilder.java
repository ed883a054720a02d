/*
 * Builder for LoginRequestProto messages that starts from the message's shared default instance.
 */
package unnamed;

public final class LoginRequestBuilder extends LiteMessageBuilder<LoginRequestProto, LoginRequestBuilder> implements LiteMessageView {
    LoginRequestBuilder(BuilderMarker marker) {
        super(LoginRequestProto.DEFAULT_INSTANCE);
    }
}

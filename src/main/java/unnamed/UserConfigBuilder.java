/*
 * A builder of UserConfigMessage that starts from the message's shared default instance.
 */
package unnamed;

public final class UserConfigBuilder extends LiteMessageBuilder<UserConfigMessage, UserConfigBuilder> implements LiteMessageView {
    UserConfigBuilder(BuilderMarker marker) {
        super(UserConfigMessage.DEFAULT_INSTANCE);
    }
}

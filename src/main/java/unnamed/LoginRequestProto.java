/*
 * Holds a login request with user name and password, both empty by default, and registers one
 * shared default instance when the class loads.
 */
package unnamed;

public final class LoginRequestProto extends LiteMessage<LoginRequestProto, LoginRequestBuilder> implements LiteMessageView {

    static final LoginRequestProto DEFAULT_INSTANCE = new LoginRequestProto();

	private int bitField;
	private String userName = "";
    private String password = "";

    static {
        LiteMessage.registerDefaultInstance(LoginRequestProto.class, DEFAULT_INSTANCE);
    }

    private LoginRequestProto() {
    }


	@Override
	protected final Object dynamicMethod(int method, Object arg,
			Object arg2) {
		// Cases are offset by one: method 1 gives byte 1, 3 the message info, 4 a new message, 5 a
		// builder, 6 the default instance, and 2 or any other value null.
		switch (method - 1) {
		case 0:
			return (byte) 1;
		case 2:
			Object[] fields = new Object[]{
					"",
					"",
					"",
					};
			return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", fields);
		case 3:
			return new LoginRequestProto();
		case 4:
			return new LoginRequestBuilder(null);
		case 5:
			return DEFAULT_INSTANCE;
		}
		return null;
	}


	public final String getUserName() {
		return userName;
	}


	public final String getPassword() {
		return password;
	}
}

package unnamed;

/**
 * Tells the provider listeners of a reader registered with a provider:
 * the login, the sign-in type and the display name.
 */
public class PartnerRegisteredTask extends ServiceBase implements Attachable {

    private final String login;
    private final String provider;
    private final String displayName;

    public PartnerRegisteredTask(ServiceContext context, String login, String provider, String displayName) {
        super(context);
        this.login = login;
        this.provider = provider;
        this.displayName = displayName;
    }

    @Override
    public void run() {
        getContext().getProviderListeners().onPartnerRegistered(login, provider, displayName);
    }
}

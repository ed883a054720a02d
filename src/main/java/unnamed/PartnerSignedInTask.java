package unnamed;

/**
 * Tells the provider listeners that a reader signed in with a provider:
 * the login, the sign-in type and the display name.
 */
public class PartnerSignedInTask extends ServiceBase implements Attachable {

    private final String login;
    private final String provider;
    private final String displayName;

    public PartnerSignedInTask(ServiceContext context, String login, String provider, String displayName) {
        super(context);
        this.login = login;
        this.provider = provider;
        this.displayName = displayName;
    }

    @Override
    public void run() {
        getContext().getProviderListeners().onPartnerSignedIn(login, provider, displayName);
    }
}

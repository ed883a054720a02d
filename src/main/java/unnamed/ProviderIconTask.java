package unnamed;

/**
 * Tells the provider listeners that a provider's icon is ready.
 */
public class ProviderIconTask extends ServiceBase implements Attachable {

    private final String providerId;

    public ProviderIconTask(ServiceContext context, String providerId) {
        super(context);
        this.providerId = providerId;
    }

    @Override
    public void run() {
        getContext().getProviderListeners().onIconReady(providerId);
    }
}

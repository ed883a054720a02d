package unnamed;

/**
 * Tells the provider listeners that the providers are complete.
 */
public class ProvidersFinishTask extends ServiceBase implements Attachable {

    public ProvidersFinishTask(ServiceContext context) {
        super(context);
    }

    @Override
    public void run() {
        getContext().getProviderListeners().onComplete();
    }
}

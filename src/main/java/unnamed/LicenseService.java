/*
 * Registers license listeners into the hub taken from the service context; the constructor adds
 * one listener of its own that implements no methods.
 */
package unnamed;

public class LicenseService extends ServiceBase implements LicenseApi {

	private final LicenseApi.Listener noopListener = new LicenseApi.Listener() { };

	private final LicenseListenerHub listenerHub;

	public LicenseService(ServiceContext daoBase) {
		super(daoBase);
		logger.info("new LicenseService()");

		listenerHub = daoBase.getLicenseListeners();

		daoBase.getContentListener();
		daoBase.getLicenseChecker().isActivated();
		addListener(noopListener);
	}

	@Override
	public void addListener(LicenseApi.Listener listener) {
		listenerHub.addListener(listener);
	}
	
}

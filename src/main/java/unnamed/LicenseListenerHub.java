package unnamed;

/**
 * The listeners of the licence service.
 */
public class LicenseListenerHub extends ListenerList<LicenseApi.Listener> {

    @Override
    protected LicenseApi.Listener[] newArray(int size) {
        return new LicenseApi.Listener[size];
    }
}

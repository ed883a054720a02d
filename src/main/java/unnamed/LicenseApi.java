package unnamed;

/**
 * The licence service: its listeners are told of the licence's state.
 */
public interface LicenseApi {

    void addListener(Listener listener);

    interface Listener {
    }
}

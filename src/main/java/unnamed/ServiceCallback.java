package unnamed;

/**
 * The callback of a service request (ServiceRequest.setCallback); no member of it is called yet.
 */
public interface ServiceCallback {
}

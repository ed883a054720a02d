package unnamed;

/**
 * The body of a service request (ServiceRequest.setBody); no member of it is called yet.
 */
public class ServiceBody {
}

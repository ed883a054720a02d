/*
 * Base for services holding a ServiceContext and a per-class logger, with helpers to register
 * Attachable objects in the context's registry and to reject null arguments.
 */
package unnamed;

public class ServiceBase {

	protected final Logger logger = LoggerFactory.getLogger(getClass());
	
	private final ServiceContext context;

	protected ServiceBase(ServiceContext context) {
		this.context = context;
	}

	/**
	 * @return the context
	 */
	protected ServiceContext getContext() {
		return context;
	}
	
	/**
	 * attach object to registry
	 */
	protected <T extends Attachable> T attach(T target) {
    	// Registers with null read rights.
    	return attach(target, null);
    }
    
	protected <T extends Attachable> T attach(T target, ReadRights rights) {
    	getContext().getRegistry().register(target, rights);
    	// Returns the same object so registration can be chained into an assignment.
    	return target;
    }
	
    protected void requireNonNull(Object value, String message) {
    	if (value == null) {
    		// The given message becomes the exception message.
    		throw new NullPointerException(message);
    	}
    }
}

package unnamed;

/**
 * Callback that receives strings one at a time.
 */
public interface StringHandler {
	
	/**
	 * Returns nothing, so any result must be kept by the implementation.
	 */
	public void handle(String s);
}

package unnamed;

/**
 * A detector of one charset, fed bytes a buffer at a time.
 */
public abstract class CharsetProber {
	
	public enum State {
		DETECTING, FOUND_IT, NOT_ME
	}
	
	public abstract String getCharsetName();
	
	public abstract float getConfidence();
	
	public abstract State getState();
	
	public abstract State feed(byte[] buf, int offset, int len);
	
	public abstract void reset();
}

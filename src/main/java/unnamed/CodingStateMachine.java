package unnamed;

/**
 * Runs a BaseDecoder over bytes. State 0 is the start (a character ended), 1 an error and 2 a sure
 * find; higher states lie inside a character.
 */
public class CodingStateMachine {
	
	private final BaseDecoder model;
	private int currentState;
	private int currentCharLength;
	
	public CodingStateMachine(BaseDecoder model) {
		this.model = model;
	}
	
	public int nextState(byte b) {
		int byteClass = model.getByteClass(b);
		// The first byte of a character tells its length.
		if (currentState == 0) {
			currentCharLength = model.getCharLength(byteClass);
		}
		currentState = model.getNextState(currentState, byteClass);
		return currentState;
	}
	
	public int getCurrentCharLength() {
		return currentCharLength;
	}
	
	public void reset() {
		currentState = 0;
	}
}

package unnamed;

/**
 * The model of a coding state machine: each byte's class, the next state for a state and a
 * class, the character length that a class starts and the charset that the tables describe.
 */
public class BaseDecoder {
	
	private final PackedIntArray classTable;
	private final int classCount;
	private final PackedIntArray stateTable;
	private final int[] charLengthTable;
	private final String charsetName;
	
	public BaseDecoder(PackedIntArray classTable, int classCount, PackedIntArray stateTable, int[] charLengthTable, String charsetName) {
		this.classTable = classTable;
		this.classCount = classCount;
		this.stateTable = stateTable;
		this.charLengthTable = charLengthTable;
		this.charsetName = charsetName;
	}
	
	public int getByteClass(byte b) {
		return classTable.getValue(b & 0xFF);
	}
	
	public int getNextState(int state, int byteClass) {
		return stateTable.getValue(state * classCount + byteClass);
	}
	
	public int getCharLength(int byteClass) {
		return charLengthTable[byteClass];
	}
	
	public String getCharsetName() {
		return charsetName;
	}
}

/*
 * Feeds bytes one at a time to the EUC-JP coding state machine, which can end detection early in
 * either direction. Each time the machine reports a finished character, that character's bytes go
 * to both analyzers. The two-byte lastBytes keeps the last byte of the previous buffer, so a
 * character split across feed calls can still be scored. reset clears all of this state, and the
 * constructor calls it.
 */
package unnamed;

import java.util.Arrays;

/**
 * Detects CharsetConstants.EUC_JP. Bytes run through a coding state machine, and each
 * completed character is scored by a distribution analyzer and a context analyzer. Confidence is
 * the higher of the two scores.
 */
public class EucJpProber extends CharsetProber {
	
	private static final BaseDecoder model = new EucJpModel();
	private CodingStateMachine stateMachine;
	private DistributionAnalyzer distributionAnalyzer;
	private ContextAnalyzer contextAnalyzer;
	private byte[] lastBytes;
	private CharsetProber.State state;
	
	public EucJpProber() {
		this.stateMachine = new CodingStateMachine(model);
		this.distributionAnalyzer = new DistributionAnalyzer();
		this.contextAnalyzer = new ContextAnalyzer();
		this.lastBytes = new byte[2];
		this.reset();
	}
	
	@Override
	public String getCharsetName() {
		return CharsetConstants.EUC_JP;
	}
	
	@Override
	public float getConfidence() {
		return Math.max(this.distributionAnalyzer.getConfidence(), this.contextAnalyzer.getConfidence());
	}
	
	@Override
	public State getState() {
		return this.state;
	}
	
	//状态机转移
	@Override
	public State feed(byte[] buf, int offset, int len) {
		int max = offset + len;
		int pos = offset;
		while (true) {
			if (pos < max) {
				int codingState = stateMachine.nextState(buf[pos]);
				// Code 2 sets FOUND_IT and code 1 sets NOT_ME, and either one stops the loop. Code
				// 0 marks a completed character. Any other code only advances pos.
				if (codingState == 2) {
					this.state = State.FOUND_IT;
					break;
				}
				if (codingState == 1) {
					this.state = State.NOT_ME;
					break;
				}
				if (codingState == 0) {
					int charLen = this.stateMachine.getCurrentCharLength();
					// When the character ends on the buffer's first byte, its earlier byte came
					// from the previous call. The analyzers are therefore fed lastBytes, holding
					// that byte and this one, rather than reading before offset.
					if (pos == offset) {
						this.lastBytes[1] = buf[offset];
						distributionAnalyzer.feed(this.lastBytes, 0, charLen);
						contextAnalyzer.feed(this.lastBytes, 0, charLen);
					} else {
						distributionAnalyzer.feed(buf, pos - 1, charLen);
						contextAnalyzer.feed(buf, pos - 1, charLen);
					}
				}
				pos += 1;
			} else {
				break;
			}
		}
		
		//存入临时变量
		this.lastBytes[0] = buf[max - 1];
		// After a full pass, a prober that is still detecting is promoted to FOUND_IT when the
		// distribution analyzer has enough data and the combined confidence is above 0.95. Low
		// confidence never produces NOT_ME here.
		if (this.state == State.DETECTING) {
			if (this.distributionAnalyzer.hasEnoughData() && (this.getConfidence() > 0.95f)) {
				this.state = CharsetProber.State.FOUND_IT;
			}
		}
		return this.state;
	}
	
	@Override
	public final void reset() {
		this.stateMachine.reset();
		this.state = State.DETECTING;
		this.distributionAnalyzer.reset();
		this.contextAnalyzer.reset();
		Arrays.fill(lastBytes, (byte) 0);
	}
	
}

package unnamed;

import org.mozilla.universalchardet.prober.contextanalysis.EUCJPContextAnalysis;

/**
 * Scores the characters of CharsetConstants.EUC_JP by which kana follow one another.
 */
public class ContextAnalyzer extends EUCJPContextAnalysis {
	
	public void feed(byte[] buf, int offset, int charLength) {
		handleOneChar(buf, offset, charLength);
	}
}

package unnamed;

import org.mozilla.universalchardet.prober.distributionanalysis.EUCJPDistributionAnalysis;

/**
 * Scores the characters of CharsetConstants.EUC_JP by how often each occurs in text.
 */
public class DistributionAnalyzer extends EUCJPDistributionAnalysis {
	
	public void feed(byte[] buf, int offset, int charLength) {
		handleOneChar(buf, offset, charLength);
	}
	
	public boolean hasEnoughData() {
		return gotEnoughData();
	}
}

package unnamed;

/**
 * The names of the charsets that the state-machine models describe.
 */
public final class CharsetConstants {
	
	public static final String EUC_JP = "EUC-JP";
	public static final String GB18030 = "GB18030";
	public static final String UTF_8 = "UTF-8";
	public static final String ISO_2022_CN = "ISO-2022-CN";
	public static final String ISO_2022_KR = "ISO-2022-KR";
	public static final String SHIFT_JIS = "Shift_JIS";
	
	private CharsetConstants() {
	}
}

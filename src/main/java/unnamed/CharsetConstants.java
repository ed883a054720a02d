package unnamed;

/**
 * The names of the charsets that the state-machine models describe.
 */
public final class CharsetConstants {
	
	public static final String CHARSET_NAME = "EUC-JP";
	public static final String DEFAULT = "GB18030";
	public static final String LANGUAGE = "UTF-8";
	public static final String ESCAPE_CHARSET = "ISO-2022-CN";
	public static final String TABLE_CONFIG_CHARSET = "ISO-2022-KR";
	public static final String TRELLIS_CHARSET = "Shift_JIS";
	
	private CharsetConstants() {
	}
}

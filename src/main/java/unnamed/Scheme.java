package unnamed;

/**
 * The scheme of an image URI, UNKNOWN when it has none of the others.
 */
public enum Scheme {
	HTTP, HTTPS, FILE, CONTENT, UNKNOWN;
	
	public static Scheme ofUri(String uri) {
		for (Scheme scheme : values()) {
			String prefix = scheme.name() + "://";
			if (uri != null && uri.regionMatches(true, 0, prefix, 0, prefix.length())) {
				return scheme;
			}
		}
		return UNKNOWN;
	}
}

package unnamed;

import java.io.Serializable;

public class Strings {

    /**
     * <p>Converts an object to a String handling {@code null}.</p>
     *
     * <p>{@code null} will be converted to ""</p>
     *
     * <pre>
     *  Strings.nullToEmpty(null)  = ""
     *  Strings.nullToEmpty("")    = ""
     *  Strings.nullToEmpty("bat") = "bat"
     * </pre>
     *
     * @param value  the object to convert
     * @return the object's string form, or the empty String if it
     *      was {@code null}
     */
    @Deprecated
    public static String nullToEmpty(Object value) { 
    	// Any non-null object is turned into text with toString, not only strings.
    	return value == null ? "" : value.toString();
    }

	/** Singleton instance of this class. */
	public static final SerializableSingleton INSTANCE = new SerializableSingleton();
	
	public static class SerializableSingleton implements Serializable {

		SerializableSingleton() {
		}

		/**
		 * Handle deserialization of the singleton.
		 * 
		 * @return the singleton instance
		 */
		private Object readResolve() {
			// Deserialization yields the shared INSTANCE instead of a new copy, so only one
			// instance stays in use.
			return INSTANCE;
		}
		
	}

}

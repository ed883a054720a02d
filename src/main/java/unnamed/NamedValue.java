/*
 * Mutable holder pairing a fixed name with a value that stays null until set.
 */
package unnamed;

public class NamedValue {
	private String value;
	private String name;

	public NamedValue(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}

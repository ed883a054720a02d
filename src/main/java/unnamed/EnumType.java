package unnamed;

/**
 * The type of a NumberedElement.
 */
public interface EnumType {
}

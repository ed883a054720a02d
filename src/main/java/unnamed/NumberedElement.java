/*
 * Self-typed comparable element reporting validity, a number and an EnumType.
 */
package unnamed;

public interface NumberedElement<T extends NumberedElement<T>> extends  Comparable<T> {

    boolean isValid();

    int getNumber();

    EnumType getEnumType();
}

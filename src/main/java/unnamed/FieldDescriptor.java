package unnamed;

/**
 * Names a field that an ObjectEncoder writes.
 */
final class FieldDescriptor {
    final String name;

    private FieldDescriptor(String name) {
        this.name = name;
    }

    static FieldDescriptor of(String name) {
        return new FieldDescriptor(name);
    }
}

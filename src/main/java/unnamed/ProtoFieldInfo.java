package unnamed;

/**
 * The field info of UserConfigMessage's kind: which numbers are kinds.
 */
final class ProtoFieldInfo {
    static final IntTest INFO = number -> ProtoKindMap.forNumber(number) != 0;

    private ProtoFieldInfo() {
    }
}

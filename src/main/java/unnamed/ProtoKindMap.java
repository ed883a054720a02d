package unnamed;

/**
 * The kinds of UserConfigMessage by number: every positive number is a kind, 0 stands for none.
 */
final class ProtoKindMap {
    private ProtoKindMap() {
    }

    static int forNumber(int number) {
        return number > 0 ? number : 0;
    }
}

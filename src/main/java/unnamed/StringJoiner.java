package unnamed;

public final class StringJoiner {

    private StringJoiner() {
    }

    /**
     * The items' strings with the separator between them: join(",", [2, 5]) is "2,5".
     */
    public static String join(String separator, Iterable<?> items) {
        StringBuilder text = new StringBuilder();
        String between = "";
        for (Object item : items) {
            text.append(between).append(item);
            between = separator;
        }
        return text.toString();
    }
}

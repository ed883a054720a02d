package unnamed;

/**
 * The indexes to fragment positions.
 */
public class FragmentOffsets  {
    /**
     * start position of match
     */
    private final int matchStart;
    /**
     * end position of match
     */
    private final int matchEnd;
    /**
     * start position of highlighted parts
     */
    private int expandedStart;
    /**
     * end position of highlighted parts
     */
    private int expandedEnd;
    
    private final String text;
    private final int length;

    /**
     * Constructor.
     */
    FragmentOffsets(int matchStart, int matchEnd, String text) {
        this.matchStart = matchStart;
        this.matchEnd = matchEnd;
        this.text = text;
        // The length is cached here, so text must not be null.
        this.length = text.length();
    }
    
    /**
     * Expand to word.
     *
     * @param pos the pos
     * @return the return
     */
    private int wordStart(int pos) {
        // Moves left while on a letter or digit, so the result may be the separator before the
        // word. It stops at 0.
        while (pos > 0 && Character.isLetterOrDigit(text.charAt(pos))) {
            --pos;
        }
        return pos;
    }

    /**
     * Expand to word.
     *
     * @param pos the pos
     * @return the return
     */
    private int wordEnd(int pos) {
        // Moves right past the word and stops at length, so the result is an exclusive end.
        while (pos < length && Character.isLetterOrDigit(text.charAt(pos))) {
            ++pos;
        }
        return pos;
    }

    /**
     * @return end position of highlighted parts
     */
    public int getExpandedEnd() {
        return expandedEnd;
    }

    /**
     * @return start position of highlighted parts
     */
    public int getExpandedStart() {
        return expandedStart;
    }

    /**
     * Calculate fragment.
     *
     * @param inWords the in words
     */
    void expand(boolean inWords) {
        // Text shorter than 80 characters is shown whole. A match longer than 72 characters is
        // shown as is. Otherwise a 72-character window is placed around the match.
        final int WIN_LEN = 72;
        if (length < 80) {
            expandedStart = 0;
            expandedEnd = length;
        } else if (matchEnd - matchStart > WIN_LEN) {
            expandedStart = matchStart;
            expandedEnd = matchEnd;
        } else {
            expandedStart = Math.max(0, matchStart - (WIN_LEN - (matchEnd - matchStart)) / 2);
            expandedEnd = Math.min(text.length(), matchEnd + (WIN_LEN - (matchEnd - expandedStart)));
            expandedStart = Math.max(0, expandedStart - (WIN_LEN - (expandedEnd - expandedStart)));
            if (inWords) {
                expandedStart = wordStart(expandedStart);
                expandedEnd = wordEnd(expandedEnd);
            }
        }
    }

    @Override
    public String toString() {
        return "FragmentOffsets [base1=" + matchStart + ", base2=" + matchEnd + ", expanded1=" + expandedStart + ", expanded2=" + expandedEnd + "]";
    }

}

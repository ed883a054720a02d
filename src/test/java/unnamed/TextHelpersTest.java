/*
 * Checks FragmentOffsets, which places a window of text around a match, and UndoHistory reset and
 * clone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class TextHelpersTest {

  @Test
  public void fragmentOffsetsPlaceAWindowAroundTheMatch() {
    // The text is shorter than the window, so it spans the whole text, 0 to 10.
    FragmentOffsets whole = new FragmentOffsets(3, 6, "short text");
    whole.expand(true);
    assertEquals(0, whole.getExpandedStart());
    assertEquals(10, whole.getExpandedEnd());

    String text = "word ".repeat(40);
    FragmentOffsets window = new FragmentOffsets(100, 104, text);
    // Match 100..104 in 200 characters: 34 characters on each side give 66..138.
    window.expand(false);
    assertEquals(66, window.getExpandedStart());
    assertEquals(138, window.getExpandedEnd());
    // With true the ends move out to 64 and 139, both spaces in the repeated text.
    window.expand(true);
    assertEquals(64, window.getExpandedStart());
    assertEquals(139, window.getExpandedEnd());

    // A match longer than the window keeps its own bounds.
    FragmentOffsets longMatch = new FragmentOffsets(10, 100, text);
    longMatch.expand(true);
    assertEquals(10, longMatch.getExpandedStart());
    assertEquals(100, longMatch.getExpandedEnd());
  }

  @Test
  public void undoHistoryResetsAndClones() {
    HistoryEntry start = new HistoryEntry("k", 1, Collections.emptyMap());
    UndoHistory history = new UndoHistory(start);
    assertSame(start, history.getCurrent());
    // The snapshot is a copy of the start entry, not the same object.
    assertNotSame(start, history.getSnapshot());
    history.add("a", 2, null);
    history.add("b", 3, null);
    UndoHistory copy = (UndoHistory) history.clone();
    assertEquals(2, copy.getHistory().size());
    assertNotSame(history.getHistory().get(0), copy.getHistory().get(0));

    HistoryEntry reset = new HistoryEntry("r", 4, null);
    // Reset empties this history only; the clone keeps its two entries.
    history.reset(reset);
    assertSame(reset, history.getCurrent());
    assertTrue(history.getHistory().isEmpty());
    assertEquals(2, copy.getHistory().size());
  }
}

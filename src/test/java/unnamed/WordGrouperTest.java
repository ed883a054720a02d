/*
 * Checks that WordGrouper joins words at consecutive positions into groups and renders their text,
 * and that TextRange prints as JSON and compares by position and length.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.softproduct.mylbw.model.docinfo.Word;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WordGrouperTest {

  @Test
  public void groupsAdjacentWordsAndRendersText() {
    // Positions 3, 4, 5 are consecutive and 9, 10 are too, so the gap from 5 to 9 splits them into
    // two groups.
    WordGrouper grouper = new WordGrouper(Arrays.asList(new Word(3, "das"), new Word(4, "rote"),
        new Word(5, "Haus"), new Word(9, "im"), new Word(10, "Garten")));
    List<WordGroup> groups = grouper.getGroups();
    assertEquals(2, groups.size());
    assertEquals(3, groups.get(0).getStart());
    // The end is one past the last position: 5 + 1 = 6.
    assertEquals(6, groups.get(0).getEnd());
    assertEquals("das rote Haus", groups.get(0).getText());
    assertEquals("im Garten", groups.get(1).getText());
    // Groups are joined by a space, as within a group.
    assertEquals("das rote Haus im Garten", grouper.toString());
    assertEquals(5, grouper.getWords().size());

    WordGrouper adjacent = new WordGrouper(Arrays.asList(new Word(0, "rote"), new Word(1, "Haus")));
    assertEquals(1, adjacent.getGroups().size());
    assertEquals("rote Haus", adjacent.getText());

    WordGrouper empty = new WordGrouper(Collections.<Word>emptyList());
    // An empty word list still gives one group, which is empty and renders as "".
    assertEquals(1, empty.getGroups().size());
    assertTrue(empty.getGroups().get(0).isEmpty());
    assertEquals("", empty.getText());
  }

  @Test
  public void textRangePrintsAsJsonAndComparesByPositionAndLength() {
    TextRange range = new TextRange(12, 5);
    assertEquals("{\"position\":12,\"length\":5}", range.toString());
    assertEquals(range, new TextRange(12, 5));
    assertEquals(range.hashCode(), new TextRange(12, 5).hashCode());
    // Changing either position or length makes the ranges unequal.
    assertNotEquals(range, new TextRange(12, 6));
    assertNotEquals(range, new TextRange(13, 5));
    // A range never equals its own JSON string.
    assertFalse(range.equals("{\"position\":12,\"length\":5}"));
  }
}

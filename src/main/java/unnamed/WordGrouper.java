/*
 * Collects words into groups as they arrive and can merge neighbouring groups for text output.
 * Each word joins the last group when that group's add accepts it; otherwise it starts a new
 * group. getGroups joins neighbouring groups whose end equals the next group's start, and it
 * leaves the stored groups unchanged.
 */
package unnamed;

import com.softproduct.mylbw.model.docinfo.Word;

import java.util.ArrayList;
import java.util.List;

public class WordGrouper {

	private List<WordGroup> groups = new ArrayList<WordGroup>();

	public WordGrouper(List<Word> words) {
		for (Word word : words) {
			addWord(word);
		}
	}

	public List<WordGroup> getGroups() {
		List<WordGroup> list = new ArrayList<WordGroup>();
		WordGroup group = new WordGroup();
		for (WordGroup next : groups) {
			// For example, stored groups spanning 0–5, 5–9 and 12–15 merge into 0–9 and 12–15.
			// With no stored groups, one empty group is returned.
			if (group.isEmpty() || group.getEnd() == next.getStart()) {
				group.merge(next);
			} else {
				list.add(group);
				group = new WordGroup();
				group.merge(next);
			}
		}
		list.add(group);
		return list;
	}

	public void addWord(Word word) {
		WordGroup group;
		if (groups.isEmpty()) {
			group = new WordGroup();
		} else {
			if (groups.get(groups.size() - 1).add(word)) {
				return;
			}
			group = new WordGroup();
		}
		group.add(word);
		groups.add(group);
	}

	public List<Word> getWords() {
		List<Word> words = new ArrayList<Word>();
		for (WordGroup group : groups) {
			words.addAll(group.getWords());
		}
		return words;
	}

	public String getText() {
		StringBuilder sb = new StringBuilder();
		for (WordGroup group : getGroups()) {
			sb.append(group.getText());
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return WordJoiner.join(getWords());
	}
}

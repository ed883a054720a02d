package unnamed;

import com.softproduct.mylbw.model.docinfo.Word;

import java.util.ArrayList;
import java.util.List;

public class WordGrouper {

	private List<WordGroup> groups = new ArrayList<WordGroup>();

	public WordGrouper(List<Word> words) {
		for (Word w : words) {
			addWord(w);
		}
	}

	/**
	 * Adjacent groups are merged when one group's end equals the next group's start. With no words
	 * the result is a list holding one empty group.
	 */
	public List<WordGroup> getGroups() {
		List<WordGroup> list = new ArrayList<WordGroup>();
		WordGroup group = new WordGroup();
		for (WordGroup g : groups) {
			if (group.isEmpty() || group.getEnd() == g.getStart()) {
				group.merge(g);
			} else {
				list.add(group);
				group = new WordGroup();
				group.merge(g);
			}
		}
		list.add(group);
		return list;
	}

	/**
	 * A word joins the last group when that group accepts it. Otherwise it starts a new group.
	 */
	public void addWord(Word w) {
		WordGroup group;
		if (groups.isEmpty()) {
			group = new WordGroup();
		} else {
			boolean success = groups.get(groups.size() - 1).add(w);
			if (success) {
				return;
			}
			group = new WordGroup();
		}
		group.add(w);
		groups.add(group);
	}

	public List<Word> getWords() {
		List<Word> words = new ArrayList<Word>();
		for (WordGroup g : groups) {
			words.addAll(g.getWords());
		}
		return words;
	}

	public String getText() {
		List<WordGroup> grList = getGroups();
		StringBuilder sb = new StringBuilder();
		for (WordGroup gr : grList) {
			sb.append(gr.getText());
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return WordJoiner.join(getWords());
	}
}

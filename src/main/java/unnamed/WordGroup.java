package unnamed;

import com.softproduct.mylbw.model.docinfo.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of words at consecutive positions, from its first word's position (start) to the
 * position after its last word (end).
 */
public class WordGroup {

	private final List<Word> words = new ArrayList<Word>();

	/**
	 * Takes the word when the group is empty or the word follows its last word.
	 */
	public boolean add(Word word) {
		if (!isEmpty() && word.getPosition() != getEnd()) {
			return false;
		}
		words.add(word);
		return true;
	}

	public void merge(WordGroup other) {
		words.addAll(other.words);
	}

	public boolean isEmpty() {
		return words.isEmpty();
	}

	public int getStart() {
		return words.get(0).getPosition();
	}

	public int getEnd() {
		return words.get(words.size() - 1).getPosition() + 1;
	}

	public List<Word> getWords() {
		return words;
	}

	public String getText() {
		return WordJoiner.join(words);
	}
}

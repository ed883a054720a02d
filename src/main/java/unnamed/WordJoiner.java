package unnamed;

import com.softproduct.mylbw.model.docinfo.Word;

import java.util.List;

/**
 * Writes words as text, one space between two words.
 */
public final class WordJoiner {

	private WordJoiner() {
	}

	public static String join(List<Word> words) {
		StringBuilder sb = new StringBuilder();
		for (Word word : words) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(word.getText());
		}
		return sb.toString();
	}
}

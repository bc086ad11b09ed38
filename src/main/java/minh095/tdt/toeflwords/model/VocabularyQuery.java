/*
 * Runs ActiveAndroid queries over the Vocabulary table: all words sorted by English, an exact
 * match on either language, and every word of one lesson number.
 */
package minh095.tdt.toeflwords.model;

import com.activeandroid.query.Select;

import java.util.List;

import minh095.tdt.toeflwords.model.pojo.Vocabulary;

public class VocabularyQuery {
	public static List<Vocabulary> listAllVocabulary() {
		return new Select().from(Vocabulary.class).orderBy("VocaEn ASC").execute();
	}

	public static Vocabulary findVocabulary(String subText) {
		List<Vocabulary> searchResults = new Select()
				.from(Vocabulary.class)
				.where("VocaEn = ? or VocaVi = ?", subText, subText)
				.execute();

		// Throws IndexOutOfBoundsException when neither column equals subText; with several
		// matches the first returned row wins.
		return searchResults.get(0);
	}

	public static List<Vocabulary> getVocabularyByLesson(int selectedLesson) {
		return new Select().from(Vocabulary.class)
				.where("LessonNumber = " + selectedLesson)
				.execute();
	}
}

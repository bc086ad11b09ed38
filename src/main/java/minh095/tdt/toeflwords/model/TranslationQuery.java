/*
 * Looks up a stored translation by target language and exact English text, returning the
 * translated string of the first matching Translate row, or null when none matches.
 */
package minh095.tdt.toeflwords.model;

import com.activeandroid.query.Select;

import minh095.tdt.toeflwords.model.pojo.Translate;

public class TranslationQuery {
	/**
	 * Find the translation of subText
	 */
	public static String findTranslation(String subText, String toTranslateLanguage) {
		Translate translate = new Select().from(Translate.class).where("lang = ? AND text_en = ?", toTranslateLanguage, subText).executeSingle();
		if (translate != null) {
			return translate.getTextTranslate();
		}
		return null;
	}
}

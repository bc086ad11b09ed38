/*
 * ActiveAndroid model for one translation: an English text, a language value and the translated
 * text, stored in the lang, text_en and text_translate columns. TranslationQuery filters on the
 * lang and text_en columns.
 */
package minh095.tdt.toeflwords.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Translate")
public class Translate extends Model implements Serializable {
	@Column(name = "lang")
	private String lang;
	@Column(name = "text_en")
	private String textEn;
	@Column(name = "text_translate")
	private String textTranslate;

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setTextEn(String textEn) {
		this.textEn = textEn;
	}

	public String getTextTranslate() {
		return textTranslate;
	}

	public void setTextTranslate(String textTranslate) {
		this.textTranslate = textTranslate;
	}
}

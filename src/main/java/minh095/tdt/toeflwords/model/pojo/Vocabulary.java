/*
 * Holds one vocabulary entry as an ActiveAndroid row of the Vocabulary table, with each field
 * mapped to the named column. It implements Serializable, so a word can be put into an Intent or
 * Bundle as an extra. No setters exist, so the values are filled in by ActiveAndroid when it loads
 * a row.
 */
package minh095.tdt.toeflwords.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * One word of the list. Callers use two names for some values (getEnglish/getWord,
 * getVietnamese/getMeaning, getPhonetic/getPronunciation, getSoundName/getAudioName,
 * getWordType/getPartOfSpeech); each pair reads the same field.
 */
@Table(name = "Vocabulary")
public class Vocabulary extends Model implements Serializable {
	@Column(name = "VocaEn")
	private String english;
	@Column(name = "VocaVi")
	private String vietnamese;
	/**
	 * Groups words into lessons. Tests fetch a lesson's words with
	 * VocabularyQuery.getVocabularyByLesson, passing this value.
	 */
	@Column(name = "LessonNumber")
	private int lesson;
	@Column(name = "WordType")
	private String wordType;
	@Column(name = "Phonetic")
	private String phonetic;
	@Column(name = "Definition")
	private String definition;
	@Column(name = "Example")
	private String example;
	/**
	 * DictionaryTest expects an empty value here to hide the usage line of the word dialog.
	 */
	@Column(name = "Usage")
	private String usage;
	/**
	 * Tests check that the media player receives this value when a play button is pressed.
	 */
	@Column(name = "SoundName")
	private String soundName;

	public String getEnglish() {
		return english;
	}

	public String getWord() {
		return english;
	}

	public String getVietnamese() {
		return vietnamese;
	}

	public String getMeaning() {
		return vietnamese;
	}

	public int getLesson() {
		return lesson;
	}

	public String getWordType() {
		return wordType;
	}

	public String getPartOfSpeech() {
		return wordType;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public String getPronunciation() {
		return phonetic;
	}

	public String getDefinition() {
		return definition;
	}

	public String getExample() {
		return example;
	}

	public String getUsage() {
		return usage;
	}

	public String getSoundName() {
		return soundName;
	}

	public String getAudioName() {
		return soundName;
	}
}

/*
 * Holds one quiz prompt, its correct answer in meaning, and the list of answer choices.
 */
package minh095.tdt.toeflwords.model.pojo;

import java.util.ArrayList;

public class QuizQuestion {
	private String word;
	private String meaning;
	private ArrayList<String> options;

	public QuizQuestion(String word, String meaning) {
		options = new ArrayList<String>();
		this.word = word;
		this.meaning = meaning;
	}

	public String getWord() {
		return word;
	}

	/**
	 * Returns the live list, so QuestionGenerator shuffles and sorts the options in place.
	 */
	public ArrayList<String> getOptions() {
		return options;
	}

	public void addOption(String option) {
		options.add(option);
	}

	public String getMeaning() {
		return meaning;
	}
}

/*
 * Builds multiple-choice and letter-scramble quiz questions from vocabulary rows. Lesson-based
 * generators first gather every word of the selected lessons through VocabularyQuery. Each word
 * then becomes one QuizQuestion whose options hold the correct answer plus answers borrowed from
 * other randomly chosen words. Options and the final list are shuffled, so neither the right
 * answer's slot nor the word order is predictable.
 */
package minh095.tdt.toeflwords.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import minh095.tdt.toeflwords.model.pojo.QuizQuestion;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;

public class QuestionGenerator {
	/**
	 * Returns askedIndex first, followed by distinct random indices in [0, max), until amount
	 * entries exist. It keeps drawing until enough distinct values turn up, so max must be at
	 * least amount. For example, askedIndex 5, max 10 and amount 4 might yield [5, 2, 9, 0].
	 */
	private static ArrayList<Integer> pickRandomIndices(int askedIndex, int max, int amount) {
		Random rn = new Random();
		ArrayList<Integer> options = new ArrayList<Integer>();
		int pickedIndex;
		options.add(askedIndex);
		while (options.size() < amount) {
			pickedIndex = rn.nextInt(max);
			if (!options.contains(pickedIndex)) {
				options.add(pickedIndex);
			}
		}

		return options;
	}

	/**
	 * Lessons are concatenated in the order given, so a lesson listed twice contributes its words
	 * twice.
	 */
	private static ArrayList<Vocabulary> buildVocabularyList(ArrayList<Integer> selectedLessonNumbers) {
		ArrayList<Vocabulary> vocabularies = new ArrayList<Vocabulary>();
		for (int i = 0; i < selectedLessonNumbers.size(); i++) {
			vocabularies.addAll(VocabularyQuery.getVocabularyByLesson(selectedLessonNumbers.get(i)));
		}
		return vocabularies;
	}

	/**
	 * The prompt is the English word and the answer its Vietnamese meaning. There are four
	 * options: the correct one from index i and three Vietnamese meanings of other words.
	 */
	public static ArrayList<QuizQuestion> generateEnToViQuestions(ArrayList<Integer> selectedLessonNumbers) {
		ArrayList<Vocabulary> vocabularies = buildVocabularyList(selectedLessonNumbers);

		ArrayList<QuizQuestion> quizItems = new ArrayList<QuizQuestion>();
		for (int i = 0; i < vocabularies.size(); i++) {
			Vocabulary temp = vocabularies.get(i);
			QuizQuestion word = new QuizQuestion(temp.getEnglish(), temp.getVietnamese());
			ArrayList<Integer> indexs = pickRandomIndices(i, vocabularies.size(), 4);
			for (Integer index : indexs) {
				word.addOption(vocabularies.get(index).getVietnamese());
			}
			Collections.shuffle(word.getOptions());
			quizItems.add(word);
		}
		Collections.shuffle(quizItems);
		return quizItems;
	}

	/**
	 * Mirrors generateEnToViQuestions, with a Vietnamese prompt and English answer and options.
	 */
	public static ArrayList<QuizQuestion> generateViToEnQuestions(ArrayList<Integer> selectedLessonNumbers) {
		ArrayList<Vocabulary> vocabularies = buildVocabularyList(selectedLessonNumbers);

		ArrayList<QuizQuestion> quizItems = new ArrayList<QuizQuestion>();
		for (int i = 0; i < vocabularies.size(); i++) {
			Vocabulary temp = vocabularies.get(i);
			QuizQuestion word = new QuizQuestion(temp.getVietnamese(), temp.getEnglish());
			ArrayList<Integer> indexs = pickRandomIndices(i, vocabularies.size(), 4);

			for (Integer index : indexs) {
				word.addOption(vocabularies.get(index).getEnglish());
			}
			Collections.shuffle(word.getOptions());
			quizItems.add(word);
		}

		Collections.shuffle(quizItems);
		return quizItems;
	}

	/**
	 * nextInt(399) gives an index from 0 to 398 inclusive, so the list needs at least 399 entries.
	 * The prompt appends the word type in parentheses, so "run" with type "v" becomes "run (v)".
	 * Only two options are offered.
	 */
	public static QuizQuestion generateRandomQuestion(List<Vocabulary> vocabularies) {

		int max = 398;
		int min = 0;
		Random rand = new Random();

		int randomNum = rand.nextInt((max - min) + 1) + min;
		Vocabulary temp = vocabularies.get(randomNum);
		QuizQuestion word = new QuizQuestion(temp.getEnglish() + " (" + temp.getWordType() + ")", temp.getVietnamese());
		ArrayList<Integer> indexs = pickRandomIndices(randomNum, vocabularies.size(), 2);

		for (Integer index : indexs) {
			word.addOption(vocabularies.get(index).getVietnamese());
		}
		Collections.shuffle(word.getOptions());

		return word;
	}

	/**
	 * Works like generateViToEnQuestions but takes an already loaded list and offers two English
	 * options per question instead of four.
	 */
	public static ArrayList<QuizQuestion> generateViToEnQuestionList(List<Vocabulary> vocabularies) {

		ArrayList<QuizQuestion> quizItems = new ArrayList<QuizQuestion>();
		for (int i = 0; i < vocabularies.size(); i++) {
			Vocabulary temp = vocabularies.get(i);
			QuizQuestion word = new QuizQuestion(temp.getVietnamese(), temp.getEnglish());
			ArrayList<Integer> indexs = pickRandomIndices(i, vocabularies.size(), 2);

			for (Integer index : indexs) {
				word.addOption(vocabularies.get(index).getEnglish());
			}
			Collections.shuffle(word.getOptions());
			quizItems.add(word);
		}

		Collections.shuffle(quizItems);
		return quizItems;
	}

	/**
	 * The prompt is the word's definition; the options are Vietnamese meanings, as in the
	 * English-to-Vietnamese quiz.
	 */
	public static ArrayList<QuizQuestion> generateMeaningQuestions(ArrayList<Integer> selectedLessonNumbers) {
		ArrayList<Vocabulary> vocabularies = buildVocabularyList(selectedLessonNumbers);

		ArrayList<QuizQuestion> quizItems = new ArrayList<QuizQuestion>();
		for (int i = 0; i < vocabularies.size(); i++) {
			Vocabulary temp = vocabularies.get(i);
			QuizQuestion word = new QuizQuestion(temp.getDefinition(), temp.getVietnamese());
			ArrayList<Integer> indexs = pickRandomIndices(i, vocabularies.size(), 4);
			for (Integer index : indexs) {
				word.addOption(vocabularies.get(index).getVietnamese());
			}
			Collections.shuffle(word.getOptions());
			quizItems.add(word);
		}
		Collections.shuffle(quizItems);
		return quizItems;
	}

	/**
	 * Options here are single letters rather than whole answers, and the answer is the English
	 * word.
	 */
	public static ArrayList<QuizQuestion> generateScrambledQuestions(ArrayList<Integer> selectedLessonNumbers) {
		Random rand = new Random();
		ArrayList<Vocabulary> vocabularies = buildVocabularyList(selectedLessonNumbers);
		ArrayList<QuizQuestion> quizItems = new ArrayList<QuizQuestion>();
		for (int i = 0; i < vocabularies.size(); i++) {
			Vocabulary temp = vocabularies.get(i);
			QuizQuestion word = new QuizQuestion(temp.getVietnamese(), temp.getEnglish());
			// Each distinct character of the English word except spaces becomes one option, so
			// "see" yields "s" and "e".
			char[] rightChars = temp.getEnglish().toCharArray();
			for (char rightChar : rightChars) {
				if (!word.getOptions().contains(String.valueOf(rightChar))
						&& rightChar != ' ') {
					word.addOption(String.valueOf(rightChar));
				}
			}

			// Pads with random lowercase letters not already present until there are 12 options. A
			// word with 12 or more distinct characters gets no padding and can exceed 12.
			while (word.getOptions().size() < 12) {
				String wrongChar = String.valueOf((char) (rand.nextInt(26) + 'a'));
				if (!word.getOptions().contains(wrongChar)) {
					word.addOption(wrongChar);
				}
			}

			// Sorting rather than shuffling means letter order reveals nothing about the answer;
			// String order puts uppercase before lowercase.
			Collections.sort(word.getOptions());
			quizItems.add(word);

		}
		Collections.shuffle(quizItems);
		return quizItems;
	}
}

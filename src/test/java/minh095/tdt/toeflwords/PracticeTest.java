/*
 * Robolectric tests for the practice tab, the five practice tests and the mini game, all run on a
 * paused main looper. Time moves only through idle(ms) or frames(ms), so sound lengths, vibration
 * and delayed next questions happen at exact clock points. practice(test) builds
 * PracticeTestActivity for lesson 1, the way the practice tab does. tap() asserts that a click was
 * handled and lets posted work run. sound(ms) names the newest media player and lets its 200 ms
 * play out, so the next question or result can follow. option() picks answer buttons by their
 * text, and assertResult() checks the result dialog's title, rows and colours.
 */
package minh095.tdt.toeflwords;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.VocabularyQuery;
import minh095.tdt.toeflwords.model.pojo.Lesson;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.FlashCardActivity;
import minh095.tdt.toeflwords.ui.activity.PracticeTestActivity;
import minh095.tdt.toeflwords.ui.activity.RunTimeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Position i here matches position i in the speaker id arrays the tests pair with it.
     */
    private static final int[] ANSWERS = {R.id.btnAnswerOne, R.id.btnAnswerTwo, R.id.btnAnswerThree, R.id.btnAnswerFour};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The create listener fills this list in creation order; sound() reads its last entry.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // Every sound lasts 200 ms; the players are kept to tell which sound each one plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void memorizeTabTicksLessonsAndStartsEachModeWithTheirNumbers() throws Exception {
        // Goes through the launcher path so the practice tab is the app's real main screen.
        Activity main = LaunchApp.launch();
        List<Lesson> lessons = ToeicVocabularyApplication.lessons;
        RecyclerView rows = main.findViewById(R.id.rcvPractice);
        // The first row's view is kept and its checkbox is read again after select all, so the row
        // stays bound to position 0.
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        CheckBox box = first.findViewById(R.id.checkLesson);
        tap(first.findViewById(R.id.layoutContent));
        // A row tap toggles both the checkbox and the lesson's learned flag; a second tap clears
        // both.
        assertTrue(box.isChecked() && lessons.get(0).getLearned());
        tap(first.findViewById(R.id.layoutContent));
        assertFalse(box.isChecked() || lessons.get(0).getLearned());
        tap(main.findViewById(R.id.btnPickAll));
        for (Lesson lesson : lessons) assertTrue(lesson.getLearned() && box.isChecked());
        tap(main.findViewById(R.id.btnPickAll));
        for (Lesson lesson : lessons) assertFalse(lesson.getLearned() || box.isChecked());
        // A tick before the list is laid out again after select all: the row has no position yet.
        assertTrue(main.findViewById(R.id.btnPickAll).performClick());
        // Uses performClick without tap() on purpose, so the row tap lands before any layout pass.
        first.findViewById(R.id.layoutContent).performClick();
        idle(0);
        // That tap, made while the row had no position, changed nothing: every lesson stays
        // ticked.
        for (Lesson lesson : lessons) assertTrue(lesson.getLearned() && box.isChecked());
        tap(main.findViewById(R.id.btnPickAll));
        tap(main.findViewById(R.id.btnStartPractice));
        // Starting with no lesson ticked shows a snackbar and no mode dialog.
        assertEquals(app.getString(R.string.message_pick_lesson), snackbar(main));

        tap(first.findViewById(R.id.layoutContent));
        // Rows 0 and 2 are lessons 1 and 3, which is the one-based list the started intents carry.
        tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layoutContent));
        int[] modes = {R.id.btnRememberVi, R.id.btnRememberEn, R.id.btnListenTestOne, R.id.btnListenTestTwo,
                R.id.btnWriteTest, R.id.btnGameMini};
        for (int test = 0; test < modes.length; test++) {
            tap(main.findViewById(R.id.btnStartPractice));
            tap(ShadowDialog.getLatestDialog().findViewById(modes[test]));
            Intent sent = shadowOf(main).getNextStartedActivity();
            // The first five modes open PracticeTestActivity with test_number equal to their
            // index. The game opens RunTimeGame with no test_number, so the default -1 comes back.
            assertEquals((test < 5 ? PracticeTestActivity.class : RunTimeGame.class).getName(), sent.getComponent().getClassName());
            assertEquals(test < 5 ? test : -1, sent.getIntExtra("test_number", -1));
            assertEquals(Arrays.asList(1, 3), sent.getIntegerArrayListExtra("list_lesson"));
        }

        RecyclerView lessonRows = main.findViewById(R.id.rcvLesson);
        tap(lessonRows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layoutContent));
        FlashCardActivity cards = Robolectric.buildActivity(FlashCardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The flash-card menu offers the same mode dialog, limited to the one lesson being viewed.
        shadowOf(cards).clickMenuItem(R.id.action_game);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnListenTestOne));
        Intent sent = shadowOf(cards).getNextStartedActivity();
        // Listen test one keeps its index 2 when chosen from the flash-card screen.
        assertEquals(2, sent.getIntExtra("test_number", -1));
        assertEquals(Arrays.asList(3), sent.getIntegerArrayListExtra("list_lesson"));
    }

    @Test
    public void rememberVietnameseCountsHighlightsMovesOnAndShowsTheResult() {
        PracticeTestActivity activity = practice(0);
        List<String> asked = new ArrayList<>();
        for (int number = 1; number <= 10; number++) {
            assertEquals(number + "/10", text(activity, R.id.tvNumberQuestion));
            asked.add(text(activity, R.id.tvQuestion));
            // In this test the question is the English word, so it can be looked up directly.
            Vocabulary word = VocabularyQuery.findVocabulary(text(activity, R.id.tvQuestion));
            assertEquals(word.getEnglish(), text(activity, R.id.tvQuestion));
            Button right = option(activity, ANSWERS, word.getVietnamese(), true);
            Button wrong = option(activity, ANSWERS, word.getVietnamese(), false);
            // Only question 2 is answered wrong, so the final score is 9/10.
            tap(number == 2 ? wrong : right);
            // The right answer is always marked after a tap, while a wrong button keeps its plain
            // circle unless it was the one tapped.
            assertBackground(R.drawable.background_button_check_correct, right);
            assertBackground(number == 2 ? R.drawable.background_button_check_wrong : R.drawable.background_button_circle, wrong);
            assertEquals(number == 2 ? "wrong" : "correct", sound(0));
            if (number == 2) {
                shadowOf(activity).clickMenuItem(R.id.action_show_result);
                // Checked after two answers: one right, then one wrong, so the rows are green and
                // red.
                assertResult("Correct: 1/2", asked, Color.GREEN, Color.RED);
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        assertEquals(app.getString(R.string.complete_practice), text(activity, R.id.tvNumberQuestion));
        // Only the first three rows are checked, because rows off screen have no view holder.
        assertResult("Correct: 9/10", asked, Color.GREEN, Color.RED, Color.GREEN);
    }

    @Test
    public void rememberEnglishAsksTheMeaningAndSpeaksQuestionAndOptions() {
        PracticeTestActivity activity = practice(1);
        // The question is the Vietnamese meaning, and the options are English words.
        Vocabulary word = VocabularyQuery.findVocabulary(text(activity, R.id.tvQuestion));
        assertEquals(word.getVietnamese(), text(activity, R.id.tvQuestion));
        tap(activity.findViewById(R.id.btnSpeakVocabularyQuestion));
        // The question and option speakers use TextToSpeech, not media players, so the last engine
        // instance holds the spoken text.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(word.getVietnamese(), speech.getLastSpokenText());
        int[] speakers = {R.id.btnSpeakVocabularyOne, R.id.btnSpeakVocabularyTwo, R.id.btnSpeakVocabularyThree,
                R.id.btnSpeakVocabularyFour};
        for (int i = 0; i < 4; i++) {
            tap(activity.findViewById(speakers[i]));
            assertEquals(text(activity, ANSWERS[i]), speech.getLastSpokenText());
        }
        Button right = option(activity, ANSWERS, word.getEnglish(), true);
        Button wrong = option(activity, ANSWERS, word.getEnglish(), false);
        tap(wrong);
        assertBackground(R.drawable.background_button_check_wrong, wrong);
        assertBackground(R.drawable.background_button_check_correct, right);
        assertEquals("wrong", sound(0));
        // A wrong answer still moves on to the next question.
        assertEquals("2/10", text(activity, R.id.tvNumberQuestion));
        shadowOf(activity).clickMenuItem(R.id.action_show_result);
        // The row shows the English word of the missed question, in red.
        assertResult("Correct: 0/1", Arrays.asList(word.getEnglish()), Color.RED);
    }

    @Test
    public void listenOnePlaysEachSpeakerAndScoresTheSubmittedWord() {
        PracticeTestActivity activity = practice(2);
        View submit = activity.findViewById(R.id.fabSubmitTest);
        // Submitting before any speaker is picked only shows a reminder.
        tap(submit);
        assertEquals(app.getString(R.string.remind_pick_answer), snackbar(activity));
        int[] speakers = {R.id.btnSpeakOne, R.id.btnSpeakTwo, R.id.btnSpeakThree, R.id.btnSpeakFour};
        for (int number = 1; number <= 10; number++) {
            assertEquals(number + "/10", text(activity, R.id.tvNumberQuestion));
            Vocabulary word = VocabularyQuery.findVocabulary(text(activity, R.id.tvQuestion));
            assertEquals(word.getVietnamese(), text(activity, R.id.tvQuestion));
            int right = -1;
            for (int i = 0; i < 4; i++) {
                tap(activity.findViewById(speakers[i]));
                assertBackground(R.drawable.background_speaker_active, activity.findViewById(speakers[i]));
                // Each speaker makes a new player, so the latest sound tells which speaker plays
                // the asked word.
                if (sound(0).equals(word.getSoundName())) right = i;
            }
            // Odd questions pick the right speaker, and even ones the next one round, e.g. right 3
            // gives speaker 0.
            tap(activity.findViewById(speakers[number % 2 == 1 ? right : (right + 1) % 4]));
            tap(submit);
            // Answered: neither submit nor the speakers take a second answer while its sound plays.
            assertFalse(submit.performClick() || activity.findViewById(speakers[right]).performClick());
            // After submit, the right speaker is marked whichever one was picked.
            assertBackground(R.drawable.background_speaker_correct, activity.findViewById(speakers[right]));
            // A right pick plays "correct", while a wrong pick plays the word's own sound rather
            // than "wrong".
            assertEquals(number % 2 == 1 ? "correct" : word.getSoundName(), sound(0));
        }
        assertEquals(app.getString(R.string.complete_practice), text(activity, R.id.tvNumberQuestion));
        // The five odd questions are right, so the score is 5/10, and the result comes with a Back
        // action.
        assertEquals("Correct: 5/10", snackbar(activity));
        assertEquals("Back", text(activity, android.support.design.R.id.snackbar_action));
    }

    @Test
    public void listenTwoPlaysTheWordAndScoresItsMeaning() {
        PracticeTestActivity activity = practice(3);
        for (int number = 1; number <= 10; number++) {
            assertEquals(number + "/10", text(activity, R.id.tvNumberQuestion));
            // The count is taken after 499 ms, and sound(1) adds the 500th ms.
            idle(499);
            int made = players.size();
            String sound = sound(1);
            // The first question came during the start; each later one comes as the last sound ends.
            if (number > 1) assertEquals(made + 1, players.size());
            // Word sounds are named with a "voca_" prefix; the rest of the name is used to look up
            // the word.
            Vocabulary word = VocabularyQuery.findVocabulary(sound.substring("voca_".length()));
            assertEquals(word.getDefinition(), text(activity, R.id.tvQuestion));
            // Tapping the image replays the same word sound.
            tap(activity.findViewById(R.id.imgQuestionSound));
            assertEquals(sound, sound(0));
            Button right = option(activity, ANSWERS, word.getVietnamese(), true);
            Button wrong = option(activity, ANSWERS, word.getVietnamese(), false);
            // Odd questions are answered right and even ones wrong, giving 5/10.
            tap(number % 2 == 1 ? right : wrong);
            assertBackground(R.drawable.background_button_check_correct, right);
            assertBackground(number % 2 == 1 ? R.drawable.background_button_circle : R.drawable.background_button_check_wrong, wrong);
            assertEquals(number % 2 == 1 ? "correct" : "wrong", sound(0));
        }
        assertEquals("Correct: 5/10", snackbar(activity));
    }

    @Test
    public void writeSpellsTheWordWithItsLettersOrTheSuggestion() {
        PracticeTestActivity activity = practice(4);
        // Twelve letter buttons; option() requires each letter of the word to be on exactly one of
        // them.
        int[] letters = {R.id.btnWordOne, R.id.btnWordTwo, R.id.btnWordThree, R.id.btnWordFour, R.id.btnWordFive,
                R.id.btnWordSix, R.id.btnWordSeven, R.id.btnWordEight, R.id.btnWordNine, R.id.btnWordTen,
                R.id.btnWordEleven, R.id.btnWordTwelve};
        TextView answer = activity.findViewById(R.id.edResultWrite);
        for (int number = 1; number <= 10; number++) {
            assertEquals(number + "/10", text(activity, R.id.tvNumberQuestion));
            Vocabulary word = VocabularyQuery.findVocabulary(text(activity, R.id.tvQuestion));
            assertEquals(word.getVietnamese(), text(activity, R.id.tvQuestion));
            // The word's sound is created within 500 ms of the question appearing.
            assertEquals(word.getSoundName(), sound(500));
            tap(activity.findViewById(R.id.playSoundWriteTest));
            assertEquals(word.getSoundName(), sound(0));
            if (number == 1) {
                for (char letter : word.getEnglish().toCharArray()) {
                    key(option(activity, letters, String.valueOf(letter), true));
                    // After the first letter, space and delete are tried once: e.g. "a" becomes "a
                    // " and then "a" again.
                    if (answer.length() == 1) {
                        key(activity.findViewById(R.id.btnSpace));
                        assertEquals(letter + " ", answer.getText().toString());
                        key(activity.findViewById(R.id.btnDeleteWord));
                    }
                }
            } else {
                // Later questions use the suggestion, which shows the word in a snackbar; its
                // action fills in the answer.
                tap(activity.findViewById(R.id.fabSuggestWriteTest));
                assertEquals(word.getEnglish(), snackbar(activity));
                Button quick = activity.findViewById(android.support.design.R.id.snackbar_action);
                assertEquals(app.getString(R.string.write_quick), quick.getText().toString());
                assertTrue(quick.performClick());
            }
            // Either way the full word ends up in the field, and a correct answer plays "correct".
            assertEquals(word.getEnglish(), answer.getText().toString());
            assertEquals("correct", sound(0));
        }
        assertEquals(app.getString(R.string.complete_practice), snackbar(activity));
    }

    @Test
    public void miniGameScoresRightTapsAndEndsOnAWrongTapOrFullWater() {
        // The fish swims for ever: frames come only as frames() moves the clock.
        ShadowChoreographer.setPaused(true);
        // The intent FragmentPractice sends for lesson 1.
        Intent intent = new Intent(app, RunTimeGame.class).putIntegerArrayListExtra("list_lesson", new ArrayList<>(Arrays.asList(1)));
        RunTimeGame game = Robolectric.buildActivity(RunTimeGame.class, intent).setup().get();
        View start = game.findViewById(R.id.imgStartGame);
        View water = game.findViewById(R.id.layoutContainWater);
        int[] options = {R.id.btnOne, R.id.btnTwo};
        // The start button appears only once enough frames have passed; 1700 ms is 114 steps, or
        // 1710 ms.
        frames(1700);
        assertEquals(View.VISIBLE, start.getVisibility());
        tap(start);
        assertEquals("0", text(game, R.id.tvScore));
        Vocabulary word = VocabularyQuery.findVocabulary(text(game, R.id.tvQuestion));
        assertEquals(word.getVietnamese(), text(game, R.id.tvQuestion));
        // The water starts a rising animation as the game starts.
        Animation rise = latestAnimation(water);
        frames(100);
        tap(option(game, options, word.getEnglish(), true));
        assertEquals("1", text(game, R.id.tvScore));
        // A right answer starts a different animation on the water.
        assertNotSame(rise, latestAnimation(water));
        frames(400);
        // After 400 ms the water is back on the same rising animation object.
        assertSame(rise, latestAnimation(water));

        word = VocabularyQuery.findVocabulary(text(game, R.id.tvQuestion));
        tap(option(game, options, word.getEnglish(), false));
        // A wrong tap hides the option buttons at once; the result follows after the delay.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.btnOne).getVisibility());
        frames(500);
        assertEquals("Đáp án : " + word.getEnglish() + "\nNew Best Score : 1", snackbar(game));
        // The best score is saved in the high_score shared preferences.
        assertEquals(1, game.getSharedPreferences("high_score", 0).getInt("high_score", 0));
        tap(start);
        assertEquals("0", text(game, R.id.tvScore));
        word = VocabularyQuery.findVocabulary(text(game, R.id.tvQuestion));
        // With no taps, 5100 ms of frames is enough for the water to fill and end the game.
        frames(5100);
        assertEquals("Đáp án : " + word.getEnglish() + "\nScore : 0\t-\tBest : 1", snackbar(game));
        // The game ends with its start button visible again.
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    private PracticeTestActivity practice(int test) {
        // The intent FragmentPractice sends for lesson 1.
        Intent intent = new Intent(app, PracticeTestActivity.class).putExtra("show_popup_ad", true)
                .putExtra("test_number", test).putIntegerArrayListExtra("list_lesson", new ArrayList<>(Arrays.asList(1)));
        // The intent mirrors the practice tab's: a test number, the ad flag and the one-based
        // lesson list.
        PracticeTestActivity activity = Robolectric.buildActivity(PracticeTestActivity.class, intent).setup().get();
        // Lets the activity post its first question before the test reads it.
        idle(0);
        return activity;
    }

    /** The one button of ids holding the answer (right), or the first one not holding it. */
    private static Button option(Activity activity, int[] ids, String answer, boolean right) {
        // Exactly one button may hold the answer, and when asking for a wrong one, all the others
        // must lack it; the first of those is returned. With four answers, the first of the three
        // wrong ones comes back.
        List<Button> found = new ArrayList<>();
        for (int id : ids) {
            Button button = activity.findViewById(id);
            if (button.getText().toString().equals(answer) == right) found.add(button);
        }
        assertEquals(right ? 1 : ids.length - 1, found.size());
        return found.get(0);
    }

    /** After ms, names the latest sound and lets it play: the shadow prepares it, and it lasts 200 ms. */
    private String sound(long ms) {
        // Lets ms pass so the sound is created and prepared. The newest player is read before its
        // 200 ms of playback, so a player made during playback is not taken for it.
        idle(ms);
        ShadowMediaPlayer sound = players.get(players.size() - 1);
        idle(200);
        return app.getResources().getResourceEntryName(sound.getSourceResId());
    }

    /** Taps a key of the write test: each one vibrates for 25 ms. */
    private void key(View key) {
        // Each key must start a 25 ms vibration that is over once 25 ms of looper time have
        // passed.
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        tap(key);
        assertTrue(vibrator.isVibrating());
        assertEquals(25, vibrator.getMilliseconds());
        idle(25);
        assertFalse(vibrator.isVibrating());
    }

    private static void assertBackground(int drawable, View view) {
        // Compares the resource the background drawable was inflated from, not the drawable
        // object.
        assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    /** The result dialog: its title and, for the rows on screen, each asked word in its colour. */
    private static void assertResult(String title, List<String> asked, int... colors) {
        // Lets the dialog lay out its list before any view holder is read.
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.rcvResultPractice);
        assertEquals(asked.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < colors.length; i++) {
            // Every index in colors must be laid out on screen, otherwise the view holder lookup
            // returns null.
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(asked.get(i), row.getText().toString());
            assertEquals(colors[i], row.getCurrentTextColor());
        }
    }

    private static Animation latestAnimation(View view) {
        // Throws if no animation was ever started on the view.
        List<Animation> started = shadowOf(view).getAnimations();
        return started.get(started.size() - 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // The assertion fails if the view has no click listener; the idle then runs whatever the
        // click posted.
        assertTrue(view.performClick());
        idle(0);
    }

    /** Moves the clock 15 ms a frame, for a paused Choreographer. */
    private static void frames(long ms) {
        // Rounds up to whole 15 ms frames, e.g. 100 ms runs 7 frames, or 105 ms.
        for (long time = 0; time < ms; time += 15) idle(15);
    }

    private static void idle(long ms) {
        // Runs every main-looper task that falls due within ms on the paused clock.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The text of the Snackbar on screen, or null. */
    private static String snackbar(Activity activity) {
        // Searches the whole window, so a snackbar shown on any part of the screen is found.
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}

/*
 * Robolectric tests for the flash-card screen, which can be opened from a lesson row, from a
 * zero-based lesson_number extra or from a vocabulary extra. The tests check each card's texts,
 * the hint dialog, the speak and voice buttons, and recreation. The @Before hook gives every media
 * player a 300 ms length and records each shadow as it is made, so lastPlayed can name the newest
 * player's raw resource. open and card idle the main looper after each step, because activity
 * setup, pager page changes and media preparation post work to it; reading views before that idle
 * would see stale state.
 */
package minh095.tdt.toeflwords;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.VocabularyQuery;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.FlashCardActivity;
import minh095.tdt.toeflwords.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {
    /**
     * Filled in creation order by the create listener. JUnit makes a new test instance per method,
     * so the list starts empty in every test, and the newest entry belongs to the latest sound
     * action.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // Every source reports a 300 ms length and no preparation delay, so an asynchronous
        // prepare finishes on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The raw sound the last player was made from, once its prepared event has started it. */
    static String lastPlayed(List<ShadowMediaPlayer> players) {
        // Runs the pending prepared callback so the player has been started before its state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // With no player made yet this reads index -1 and throws, so call it only after an action
        // that plays a sound.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // Started, or already played to the end and released by its completion listener.
        assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.END).contains(player.getState()));
        // The entry name is the bare resource name, so a player built from R.raw.correct yields
        // "correct".
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(player.getSourceResId());
    }

    /**
     * setup() drives create, start, resume and visible; the idle then runs work those steps
     * posted, such as showing the hint dialog.
     */
    private static FlashCardActivity open(Intent intent) {
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Switching pages without smooth scrolling makes the page current at once, and the idle lets
     * the pager build it. Only then does the adapter hand back that position's fragment, whose
     * view is the card.
     */
    private static View card(FlashCardActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPagerFlashCard);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at the lookup.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void lessonRowOpensItsCardsAndTheHintOnlyTheFirstTime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the RecyclerView lay out its rows; before that, findViewHolderForAdapterPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lessons = main.findViewById(R.id.rcvLesson);
        lessons.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layoutContent).performClick();
        FlashCardActivity activity = open(shadowOf(main).getNextStartedActivity());

        // Row positions are zero-based and lesson numbers one-based, so row 2 maps to
        // lessons.get(2) and to lesson 3 in the query below.
        assertEquals(ToeicVocabularyApplication.lessons.get(2).getLessonName(), activity.getTitle().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<Vocabulary> words = VocabularyQuery.getVocabularyByLesson(3);
        ViewPager pager = activity.findViewById(R.id.viewPagerFlashCard);
        assertEquals(words.size(), pager.getAdapter().getCount());
        for (int i = 0; i < words.size(); i++) {
            Vocabulary word = words.get(i);
            View card = card(activity, i);
            // The counter is one-based, e.g. "(1/N)" on the first card of a lesson with N words.
            assertEquals("(" + (i + 1) + "/" + words.size() + ")", text(card, R.id.tvTitle));
            // The word and its phonetic are separated by two spaces.
            assertEquals(word.getEnglish() + "  (" + word.getPhonetic() + ")", text(card, R.id.tvVocabulary));
            assertEquals(word.getVietnamese(), text(card, R.id.tvMeaning));
            assertEquals("Example : " + word.getExample(), text(card, R.id.tvExample));
            assertEquals("Part of speech : " + word.getWordType(), text(card, R.id.tvPartOfSpeech));
            View usage = card.findViewById(R.id.tvUsage);
            if (word.getUsage().isEmpty()) {
                assertEquals(View.GONE, usage.getVisibility());
            } else {
                assertEquals("Usage tips : " + word.getUsage(), text(card, R.id.tvUsage));
            }
        }

        // Clears the recorded dialogs, so the null check below sees only what the second open
        // shows.
        ShadowDialog.reset();
        // The hint was already seen in this test, so this second open must show no dialog; the
        // seen state outlives the first activity.
        open(new Intent().putExtra("lesson_number", 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void speakButtonPlaysTheWord() {
        // The extra 4 is zero-based and selects lesson 5, whose second word sits on page 1.
        FlashCardActivity activity = open(new Intent().putExtra("lesson_number", 4));
        card(activity, 1).findViewById(R.id.btnSpeakVocabulary).performClick();
        assertEquals(VocabularyQuery.getVocabularyByLesson(5).get(1).getSoundName(), lastPlayed(players));
    }

    @Test
    public void voiceCheckPlaysCorrectOrWrongAndOffersARetry() {
        FlashCardActivity activity = open(new Intent().putExtra("lesson_number", 0));
        String word = VocabularyQuery.getVocabularyByLesson(1).get(0).getEnglish();
        View card = card(activity, 0);

        // An upper-cased answer is still scored as correct.
        hear(activity, card, word.toUpperCase());
        assertEquals("correct", lastPlayed(players));

        // The recognizer request is kept so its action can be compared with the intent the retry
        // starts.
        Intent listening = hear(activity, card, "something else");
        assertEquals("wrong", lastPlayed(players));
        View snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Kết quả : something else", ((TextView) snackbar).getText().toString());
        ((View) snackbar.getParent()).findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Retry starts an activity with the same action as the recognizer request.
        assertEquals(listening.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Taps the voice button and answers the recognizer's request with what it heard. */
    private static Intent hear(Activity activity, View card, String heard) {
        // Each call consumes the next started activity, so any earlier unread start would make the
        // action check below fail.
        card.findViewById(R.id.btnOpenVoice).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        ArrayList<String> results = new ArrayList<>();
        results.add(heard);
        // Answers the request with RESULT_OK and a one-item result list, as a recognizer would;
        // the idle then lets the activity handle it and prepare its sound.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void vocabularyExtraOpensThatWordsLessonAtItsCard() {
        // The word's index inside its lesson becomes the pager's current page, and lesson 7
        // becomes lessons.get(6) for the title.
        Vocabulary word = VocabularyQuery.getVocabularyByLesson(7).get(5);
        FlashCardActivity activity = open(new Intent().putExtra("vocabulary", word));

        assertEquals(ToeicVocabularyApplication.lessons.get(6).getLessonName(), activity.getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.viewPagerFlashCard);
        assertEquals(5, pager.getCurrentItem());
        assertNotNull(card(activity, 5));
        assertEquals(word.getEnglish() + "  (" + word.getPhonetic() + ")", text(card(activity, 5), R.id.tvVocabulary));
    }

    @Test
    public void cardsRecreatedByTheSystemKeepTheirWords() {
        ActivityController<FlashCardActivity> controller = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent().putExtra("lesson_number", 1)).setup();
        Vocabulary word = VocabularyQuery.getVocabularyByLesson(2).get(0);
        // recreate() destroys and rebuilds the activity the way a configuration change does, so
        // the rebuilt cards must get their word and counter back from saved state.
        View card = card(controller.recreate().get(), 0);
        assertEquals("(1/" + VocabularyQuery.getVocabularyByLesson(2).size() + ")", text(card, R.id.tvTitle));
        assertEquals(word.getEnglish() + "  (" + word.getPhonetic() + ")", text(card, R.id.tvVocabulary));
    }
}

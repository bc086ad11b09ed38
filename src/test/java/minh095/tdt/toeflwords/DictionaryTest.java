/*
 * Tests the dictionary in MainActivity under Robolectric: listing and filtering words, opening the
 * dictionary from a search on the lessons screen, and the word dialog's fields, sound and close
 * button. Media players are made to report fixed information and are collected as they are
 * created, so a test can ask which sound played last. Rows are read by binding every adapter item
 * into a fresh holder, so all items are checked and not just those on screen.
 */
package minh095.tdt.toeflwords;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.MainActivity;
import minh095.tdt.toeflwords.ui.dialog.VocabularyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void openMain() {
        // Every data source reports a 300 ms length and no preparation delay, so playback never
        // fails for lack of a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Records each player that the code under test creates, in order, for
        // FlashCardTest.lastPlayed to inspect.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the looper lets work posted during startup run before any test acts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows the dictionary shows, as its adapter binds them. */
    private List<String> rows() {
        // Binds each position into a newly created holder of view type 0 and reads its English
        // text, so the result follows the adapter's current data even for rows off screen.
        RecyclerView list = activity.findViewById(R.id.rcvDictionary);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.tvVocabularyEn)).getText().toString());
        }
        return rows;
    }

    /**
     * Builds the rows a search should show: each word whose lowercased English contains key, in
     * list order, written as the word, two spaces and the word type in brackets. Example: key ""
     * keeps every word, and key "ab" keeps words containing ab in any case.
     */
    private static List<String> expected(String key) {
        List<String> rows = new ArrayList<>();
        for (Vocabulary word : ToeicVocabularyApplication.vocabularies) {
            if (word.getEnglish().toLowerCase().contains(key)) {
                rows.add(word.getEnglish() + "  (" + word.getWordType() + ")");
            }
        }
        return rows;
    }

    @Test
    public void drawerShowsAllWordsAndSearchFiltersThem() {
        // Opening from the drawer with no search shows the full list, which expected("")
        // reproduces.
        activity.findViewById(R.id.btnDrawerDictionary).performClick();
        assertEquals(expected(""), rows());

        shadowOf(activity).clickMenuItem(R.id.action_search);
        MaterialSearchView search = activity.findViewById(R.id.searchView);
        assertTrue(search.isSearchOpen());
        EditText query = findEditText(search);
        RecyclerView list = activity.findViewById(R.id.rcvDictionary);
        // Idling 100 ms lets posted layout work run, so the list has view holders to find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Finds the first word without "ab", whose row disappears once "AB" is typed. Example: if
        // words 0 and 1 contain ab and word 2 does not, gone ends at 2.
        int gone = 0;
        while (ToeicVocabularyApplication.vocabularies.get(gone).getEnglish().toLowerCase().contains("ab")) gone++;
        View leaving = list.findViewHolderForAdapterPosition(gone).itemView;
        // Upper-case input must still match, because the expected rows come from a lowercase key.
        query.setText("AB");
        // A tap on a row the search has just taken away opens nothing.
        leaving.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        List<String> found = rows();
        assertEquals(expected("ab"), found);
        // Checks that the filter keeps some words but not all, so the comparison above is
        // meaningful.
        assertTrue(found.size() > 0 && found.size() < ToeicVocabularyApplication.vocabularies.size());

        // Clearing the text while the dictionary is shown must bring every word back.
        query.setText("");
        assertEquals(expected(""), rows());
    }

    @Test
    public void searchFromTheLessonsOpensTheDictionary() {
        shadowOf(activity).clickMenuItem(R.id.action_search);
        // Typing alone, without the drawer button, must switch to the dictionary and hide the
        // tabs.
        findEditText(activity.findViewById(R.id.searchView)).setText("ab");
        assertEquals(View.GONE, activity.getTabLayout().getVisibility());
        assertEquals(expected("ab"), rows());
    }

    @Test
    public void rowOpensTheWordDialogThatPlaysAndCloses() {
        activity.findViewById(R.id.btnDrawerDictionary).performClick();
        RecyclerView list = activity.findViewById(R.id.rcvDictionary);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The click comes after layout, so the holder at position 3 exists. The unfiltered list
        // follows the application's word order, so the dialog must show word 3.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        Vocabulary word = ToeicVocabularyApplication.vocabularies.get(3);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(word.getEnglish() + "  (" + word.getPhonetic() + ")",
                ((TextView) dialog.findViewById(R.id.tvVocabulary)).getText().toString());
        assertEquals(word.getVietnamese(), ((TextView) dialog.findViewById(R.id.tvMeaning)).getText().toString());
        assertEquals("Example : " + word.getExample(), ((TextView) dialog.findViewById(R.id.tvExample)).getText().toString());
        assertEquals("Part of speech : " + word.getWordType(), ((TextView) dialog.findViewById(R.id.tvPartOfSpeech)).getText().toString());

        assertEquals(word.getUsage().isEmpty() ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.tvUsage).getVisibility());

        dialog.findViewById(R.id.playSoundDialogVocabulary).performClick();
        // The sound name must reach the most recently created player.
        assertEquals(word.getSoundName(), FlashCardTest.lastPlayed(players));
        dialog.findViewById(R.id.btnCloseDialogVocabulary).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wordDialogShownAgainShowsAndPlaysTheNewWord() {
        // Picks the first word with empty usage and the first with usage, so the dialog can go
        // from a hidden usage line to a shown one.
        Vocabulary plain = null, withUsage = null;
        for (Vocabulary word : ToeicVocabularyApplication.vocabularies) {
            if (word.getUsage().isEmpty()) plain = plain == null ? word : plain;
            else withUsage = withUsage == null ? word : withUsage;
        }
        // One dialog object shows two words in turn. The second call must update the window
        // already shown, because shown is taken after the first call and checked after the second.
        VocabularyDialog dialog = new VocabularyDialog(activity);
        dialog.showVocabulary(plain);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, shown.findViewById(R.id.tvUsage).getVisibility());
        dialog.showVocabulary(withUsage);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tvUsage).getVisibility());
        assertEquals("Usage tips : " + withUsage.getUsage(), ((TextView) shown.findViewById(R.id.tvUsage)).getText().toString());
        // The play button must now play the second word's sound, not the one bound first.
        shown.findViewById(R.id.playSoundDialogVocabulary).performClick();
        assertEquals(withUsage.getSoundName(), FlashCardTest.lastPlayed(players));
    }

    /**
     * Depth-first search that returns the first EditText under view, or null if there is none; it
     * reaches the search view's text field without an id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

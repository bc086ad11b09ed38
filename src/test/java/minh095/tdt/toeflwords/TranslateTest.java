/*
 * Tests translation into the saved language against a separate Java process that runs
 * TranslateServer.java on a free port. The class starts that process once, and before each test
 * the app's preferences point the translation URL at it and select Vietnamese. Each test drives
 * the activities through Robolectric. Because answers arrive over a real socket, the tests sleep
 * and drain the main looper in turns (await, or a hand-stepped loop) until the views change. The
 * server process and its address are static and shared by all tests; the preferences come from the
 * same TranslationHelper.getPrefs the app uses.
 */
package minh095.tdt.toeflwords;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.haipq.android.flagkit.FlagImageView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.model.TranslationQuery;
import minh095.tdt.toeflwords.ui.activity.FlashCardActivity;
import minh095.tdt.toeflwords.ui.activity.MainActivity;
import minh095.tdt.toeflwords.ui.activity.PracticeTestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Translation into the chosen language, against the translation service's stand-in
 * (stubs/translate/TranslateServer.java), which answers each sentence as "[tl] sentence".
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    /**
     * Set once in startStandIn and destroyed in stopStandIn after the last test.
     */
    private static Process server;
    private static String address;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The port is only chosen here; the child process binds it itself.
        int port = freePort();
        // The java launcher runs the .java source file directly. The child's output is discarded
        // so that an unread pipe can never fill and block it.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/translate/TranslateServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        address = "http://127.0.0.1:" + port + "/translate_a/single";
        // Polls up to 300 times at 50 ms intervals, about 15 s in all, until a connection
        // succeeds. The try-with-resources closes each probe socket at once.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("translation stand-in did not start");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        // Kills the server and waits up to 5 s for it to exit. The result of the wait is not
        // checked.
        server.destroy();
        server.waitFor(5, TimeUnit.SECONDS);
    }

    @Before
    public void chooseVietnamese() {
        // commit writes the values synchronously, so they are stored before the activity built
        // next reads them. Because this runs before every test, a test that changes the URL or the
        // language does not affect the next one.
        prefs().edit().putString("TRANSLATE_URL", address).putString("CURRENT_LANG", "vi").commit();
    }

    @Test
    public void languageSpinnerListsFlagsStartsOnSavedLanguageAndSavesTheNextChoice() throws Exception {
        FlashCardActivity cards = openFirstLessonCards();
        // The language spinner is the action view of the action_lang item in the flash card
        // toolbar's menu.
        Spinner spinner = (Spinner) ((Toolbar) cards.findViewById(R.id.toolbarFlashcard)).getMenu()
                .findItem(R.id.action_lang).getActionView();
        // The selected row must match the "vi" saved in chooseVietnamese.
        assertEquals("Tiếng Việt", label(spinner.getSelectedView()));
        assertEquals("VN", flag(spinner.getSelectedView()));

        spinner.performClick();
        // Clicking a dropdown spinner opens a ListPopupWindow; Robolectric hands back the latest
        // one.
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView list = popup.getListView();
        String[] languages = cards.getResources().getStringArray(R.array.languages);
        assertEquals(languages.length, list.getAdapter().getCount());
        // Each R.array.languages entry holds '|'-separated fields: field 1 is the label and field
        // 2 the flag's country code. For example, "a|b|c" gives label b and flag c. The bar is
        // escaped because split takes a regex, and a bare "|" would split between every character.
        for (int i = 0; i < languages.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(languages[i].split("\\|")[1], label(row));
            assertEquals(languages[i].split("\\|")[2], flag(row));
        }
        // Opening the list must not change the saved language.
        assertEquals("vi", prefs().getString("CURRENT_LANG", null));

        // Clicking position 0 and then draining the looper lets the selection listener run; the
        // first entry is expected to be English.
        popup.performItemClick(0);
        idle();
        assertEquals("en", prefs().getString("CURRENT_LANG", null));
        assertEquals("English", label(spinner.getSelectedView()));
    }

    @Test
    public void lessonListsShowStoredTranslationsAndHideTheLineForEnglish() throws Exception {
        MainActivity main = startMain();
        // Row 0 of the Learning list and of the Memorize list each carry a translation line.
        final TextView learning = row(main, R.id.rcvLesson).findViewById(R.id.tvLessonTranslate);
        final TextView memorize = row(main, R.id.rcvPractice).findViewById(R.id.tvLessonTranslate);
        await(() -> learning.getVisibility() == View.VISIBLE && memorize.getVisibility() == View.VISIBLE);
        assertEquals("[vi] Academic Life", learning.getText().toString());
        assertEquals("[vi] Academic Life", memorize.getText().toString());
        // The lesson title's translation is also expected to be stored, so it can be found without
        // the service.
        assertEquals("[vi] Academic Life", TranslationQuery.findTranslation("Academic Life", "vi"));

        // Next start: the service is out of reach, the stored text is shown at once.
        prefs().edit().putString("TRANSLATE_URL", "http://127.0.0.1:" + freePort() + "/translate_a/single").commit();
        main = startMain();
        // This is checked at once without await, so the text must come from storage rather than
        // from the service.
        assertEquals("[vi] Academic Life", ((TextView) row(main, R.id.rcvLesson).findViewById(R.id.tvLessonTranslate)).getText().toString());
        TextView line = row(main, R.id.rcvPractice).findViewById(R.id.tvLessonTranslate);
        assertEquals(View.VISIBLE, line.getVisibility());

        // Switching to English and then clicking btnPickAll rebinds the list. The row is looked up
        // again rather than through the old line reference.
        prefs().edit().putString("CURRENT_LANG", "en").commit();
        main.findViewById(R.id.btnPickAll).performClick();
        idle();
        assertEquals(View.GONE, row(main, R.id.rcvPractice).findViewById(R.id.tvLessonTranslate).getVisibility());
    }

    @Test
    public void flashCardTranslateButtonTranslatesEveryFieldAndStoresNothing() throws Exception {
        FlashCardActivity cards = openFirstLessonCards();
        // The ViewPager's first child view is taken as the card whose button is clicked.
        View card = ((ViewPager) cards.findViewById(R.id.viewPagerFlashCard)).getChildAt(0);
        card.findViewById(R.id.btnTranslate).performClick();
        // Each pair is the id of a source text view and the id of the line that should show its
        // translation.
        final int[][] fields = {{R.id.tvVocabulary, R.id.tvVocabularyTranslate}, {R.id.tvMeaning, R.id.tvMeaningTranslate},
                {R.id.tvExample, R.id.tvExampleTranslate}, {R.id.tvPartOfSpeech, R.id.tvPartOfSpeechTranslate},
                {R.id.tvUsage, R.id.tvUsageTranslate}};
        await(() -> {
            for (int[] field : fields) {
                if (card.findViewById(field[1]).getVisibility() != View.VISIBLE) return false;
            }
            return true;
        });
        for (int[] field : fields) {
            String text = ((TextView) card.findViewById(field[0])).getText().toString();
            assertTranslated(text, card.findViewById(field[1]));
            // Unlike the lesson titles, card texts must not be stored after they are translated.
            assertNull(TranslationQuery.findTranslation(text, "vi"));
        }
    }

    @Test
    public void rememberTestTranslateButtonShowsLoadingThenTheQuestionsTranslation() throws Exception {
        MainActivity main = startMain();
        // The path to the remember test is: the first Memorize row, the start button, then the
        // btnRememberVi button in the dialog that opens. The activity started as a result is only
        // recorded, so it is built from the recorded intent.
        row(main, R.id.rcvPractice).findViewById(R.id.layoutContent).performClick();
        main.findViewById(R.id.btnStartPractice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRememberVi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PracticeTestActivity test = Robolectric.buildActivity(PracticeTestActivity.class, intent).setup().get();
        idle();
        TextView question = test.findViewById(R.id.tvQuestion);
        TextView translation = test.findViewById(R.id.tvQuestionTranslate);
        View indicator = test.findViewById(R.id.indicatorTranslate);

        test.findViewById(R.id.btnTranslate).performClick();
        boolean loading = false;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The main looper is stepped one task at a time, rather than drained with idle, so the
        // brief state with the indicator shown and the translation hidden can be seen. When
        // nothing is queued, the loop sleeps 25 ms to let the answer arrive. It stops after 200
        // steps or once the translation is visible and the indicator gone.
        for (int i = 0; i < 200 && !(translation.getVisibility() == View.VISIBLE && indicator.getVisibility() == View.GONE); i++) {
            if (looper.isIdle()) {
                Thread.sleep(25);
            } else {
                looper.runOneTask();
                // loading stays true once that state has appeared after any single task.
                loading |= indicator.getVisibility() == View.VISIBLE && translation.getVisibility() == View.GONE;
            }
        }
        assertTrue(loading);
        assertTranslated(question.getText().toString(), translation);
        assertEquals(View.GONE, indicator.getVisibility());
    }

    /**
     * Clicking the first lesson row makes MainActivity start FlashCardActivity. Robolectric only
     * records the intent, so the activity is built from it here and then the looper is drained.
     */
    private static FlashCardActivity openFirstLessonCards() throws Exception {
        MainActivity main = startMain();
        row(main, R.id.rcvLesson).findViewById(R.id.layoutContent).performClick();
        FlashCardActivity cards = Robolectric.buildActivity(FlashCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return cards;
    }

    /**
     * A new MainActivity is built on each call; idle runs the work queued during setup.
     */
    private static MainActivity startMain() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle();
        return main;
    }

    private static View row(MainActivity main, int list) {
        // findViewHolderForAdapterPosition gives null when position 0 is not laid out, so this
        // needs the first row on screen.
        return ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * A translation is expected to be "[vi] " followed by the exact source text. For example,
     * "[vi] cat" passes for "cat". replace removes every occurrence of the prefix, not only the
     * first.
     */
    private static void assertTranslated(String text, View line) {
        assertEquals(View.VISIBLE, line.getVisibility());
        String translation = ((TextView) line).getText().toString();
        // The translation itself is the failure message, so a mismatch shows what arrived.
        assertTrue(translation, translation.startsWith("[vi] "));
        assertEquals(text, translation.replace("[vi] ", ""));
    }

    private static String label(View spinnerRow) {
        return ((TextView) spinnerRow.findViewById(R.id.text1)).getText().toString();
    }

    private static String flag(View spinnerRow) {
        return ((FlagImageView) spinnerRow.findViewById(R.id.flagView)).getCountryCode();
    }

    private static SharedPreferences prefs() {
        // The test reads and writes the same preferences file as the app by going through
        // TranslationHelper.
        return TranslationHelper.getPrefs(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs every main-looper task that is due now, including ones queued while running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the answers have arrived (at most 5 s). */
    private static void await(BooleanSupplier arrived) throws InterruptedException {
        // Checks at most 100 times at 50 ms intervals, about 5 s. A timeout returns silently, so
        // the asserts that follow report the failure.
        for (int i = 0; i < 100 && !arrived.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system pick an unused port. The socket is closed on return, leaving the
        // port free but unbound.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}

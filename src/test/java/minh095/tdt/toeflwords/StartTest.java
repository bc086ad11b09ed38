/*
 * Launches the app under Robolectric and checks the first screen: MainActivity with its two tabs,
 * a lesson list as long as the loaded lesson data, and vocabulary sorted by English word. A second
 * test draws the lesson list into a bitmap to check the pixels between rows.
 */
package minh095.tdt.toeflwords;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivityWithLessonTabsAndEveryLesson() throws Exception {
        Activity activity = LaunchApp.launch();

        assertTrue(activity instanceof MainActivity);
        TabLayout tabs = ((MainActivity) activity).getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("Learning", tabs.getTabAt(0).getText().toString());
        assertEquals("Memorize", tabs.getTabAt(1).getText().toString());
        RecyclerView lessons = activity.findViewById(R.id.rcvLesson);
        assertEquals(ToeicVocabularyApplication.lessons.size(), lessons.getAdapter().getItemCount());
        // These are lower bounds only, so an empty or partly loaded data set fails without tying
        // the test to exact counts.
        assertTrue(ToeicVocabularyApplication.lessons.size() >= 40);

        List<Vocabulary> words = ToeicVocabularyApplication.vocabularies;
        assertTrue(words.size() >= 400);
        // Each word is compared with the one before it using String.compareTo, which is
        // case-sensitive: "Zone" before "apple" passes because 'Z' is 90 and 'a' is 97. Equal
        // neighbours also pass.
        for (int i = 1; i < words.size(); i++) {
            assertTrue(words.get(i - 1).getEnglish().compareTo(words.get(i).getEnglish()) <= 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lessonDividersFillTheGapAboveEachLaterRow() throws Exception {
        RecyclerView lessons = LaunchApp.launch().findViewById(R.id.rcvLesson);
        Bitmap bitmap = Bitmap.createBitmap(lessons.getWidth(), lessons.getHeight(), Bitmap.Config.ARGB_8888);
        lessons.draw(new Canvas(bitmap));
        // Index 1 is the second row on screen, which has a row above it and so a gap above its top
        // edge.
        View row = lessons.getChildAt(1);
        // At the right edge, where no text reaches: the row's own pixels are all the row's colour.
        int x = lessons.getWidth() - 1;
        int rowColour = bitmap.getPixel(x, row.getTop() + row.getHeight() / 2);
        assertEquals(rowColour, bitmap.getPixel(x, row.getTop()));
        // The pixel just above the row must differ from the row's colour, so something other than
        // the row is drawn in the gap.
        assertNotEquals(rowColour, bitmap.getPixel(x, row.getTop() - 1));
    }
}

package minh095.tdt.toeflwords;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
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
        assertTrue(ToeicVocabularyApplication.lessons.size() >= 40);

        List<Vocabulary> words = ToeicVocabularyApplication.vocabularies;
        assertTrue(words.size() >= 400);
        for (int i = 1; i < words.size(); i++) {
            assertTrue(words.get(i - 1).getEnglish().compareTo(words.get(i).getEnglish()) <= 0);
        }
    }
}

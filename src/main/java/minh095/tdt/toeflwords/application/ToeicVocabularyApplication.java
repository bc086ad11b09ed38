/*
 * Starts the app by setting up the ActiveAndroid database, adding a missing Lesson column, loading
 * all vocabulary and lessons once into static lists that the rest of the app shares, and recording
 * the device language on first run. MultiDex is installed in attachBaseContext, which runs before
 * onCreate.
 */
package minh095.tdt.toeflwords.application;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

import java.util.List;
import java.util.Locale;

import minh095.tdt.toeflwords.media.TableMigrator;
import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.model.LessonQuery;
import minh095.tdt.toeflwords.model.VocabularyQuery;
import minh095.tdt.toeflwords.model.pojo.Lesson;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;

public class ToeicVocabularyApplication extends Application {

    public static List<Vocabulary> vocabularies;

    public static List<Lesson> lessons;

    @Override
    public void onCreate() {
        super.onCreate();

        ActiveAndroid.initialize(this);

        // Runs after initialize and before the queries, so the Lesson table already has learn_at
        // when lessons are read.
        TableMigrator.addColumnIfMissing(Lesson.class, "learn_at", "None");

        ToeicVocabularyApplication.vocabularies = VocabularyQuery.listAllVocabulary();
        ToeicVocabularyApplication.lessons = LessonQuery.queryLessons();

        if (TranslationHelper.getPrefs(this).getString("CURRENT_LANG", "None").equals("None")) {
            TranslationHelper.getPrefs(this).edit().putString("CURRENT_LANG", Locale.getDefault().getLanguage()).commit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

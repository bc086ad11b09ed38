/*
 * Drives the daily-word flow under Robolectric. Starting MainActivity schedules a daily repeating
 * alarm. Firing its PendingIntent and draining the main looper must post exactly one notification,
 * and the helpers read the word back from that notification's title. The tests check the title,
 * the text and the two actions, follow View into the flash-card screen, send Dismiss, and simulate
 * a reboot by cancelling the alarm and broadcasting boot completed.
 */
package minh095.tdt.toeflwords;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.VocabularyQuery;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.notification.AlarmBootReceiver;
import minh095.tdt.toeflwords.notification.AlarmReceiver;
import minh095.tdt.toeflwords.ui.activity.FlashCardActivity;
import minh095.tdt.toeflwords.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily word: MainActivity schedules it, the alarm posts it, its actions open or dismiss it,
 * and a reboot schedules it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyWordTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own managers and shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void startMain() {
        // setup takes the activity through create, start and resume, so the alarm from onCreate
        // exists when it returns. The intent has no "open_drawer" extra.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    /** Starts MainActivity as the splash screen does, then fires the alarm it set. */
    private Notification postDailyWord() throws Exception {
        startMain();
        return fireAlarm();
    }

    /** Fires the scheduled alarm as the system does and returns the notification it posts. */
    private Notification fireAlarm() throws Exception {
        // peek leaves the alarm in place, so the same test can fire it again.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Sending the PendingIntent delivers the broadcast, and idling the main looper lets the
        // receiver post before the notifications are counted. Repeated firings in one test must
        // still leave exactly one notification, so each post replaces the previous one.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.getAllNotifications().size());
        return notifications.getAllNotifications().get(0);
    }

    /**
     * Rebuilds the title for every word and returns the first exact match; no match fails the test
     * and shows the title. Example: a word "abc" with phonetic "x" matches the title "Daily word:
     * abc (x)".
     */
    private static Vocabulary wordOf(Notification notification) {
        String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        for (Vocabulary word : ToeicVocabularyApplication.vocabularies) {
            if (title.equals("Daily word: " + word.getWord() + " (" + word.getPhonetic() + ")")) {
                return word;
            }
        }
        throw new AssertionError("No word in the title: " + title);
    }

    @Test
    public void alarmPostsTheDailyWordWithItsMeaningAndViewAndDismiss() throws Exception {
        Notification notification = postDailyWord();
        Vocabulary word = wordOf(notification);
        assertEquals(word.getMeaning(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // View must come first and Dismiss second, because the other tests reach them by index 0
        // and 1.
        assertEquals(2, notification.actions.length);
        assertEquals("View", notification.actions[0].title.toString());
        assertEquals("Dismiss", notification.actions[1].title.toString());
    }

    @Test
    public void viewOpensTheFlashCardOfTheWord() throws Exception {
        Notification notification = postDailyWord();
        Vocabulary word = wordOf(notification);
        // A word past its lesson's first card, so opening at the first card would not pass.
        for (int i = 0; i < 30 && VocabularyQuery.getVocabularyByLesson(word.getLesson()).get(0)
                .getWord().equals(word.getWord()); i++) {
            // Each extra firing posts a notification that replaces the last. The loop ends at the
            // first word that is not the first of its lesson, or after 30 tries, after which the
            // final assertion decides.
            notification = fireAlarm();
            word = wordOf(notification);
        }
        // getSavedIntent exposes the Intent inside the action's PendingIntent, so
        // FlashCardActivity can be started with exactly that Intent.
        Intent view = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        FlashCardActivity cards = Robolectric.buildActivity(FlashCardActivity.class, view).setup().get();
        ViewPager pager = cards.findViewById(R.id.viewPagerFlashCard);
        // instantiateItem returns the card for the current page, so the check covers the page that
        // the intent selected rather than page 0.
        Fragment card = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        TextView shown = card.getView().findViewById(R.id.tvVocabulary);
        // Only the start of the text is compared, because the card shows more text after the word
        // and a space.
        assertTrue(shown.getText().toString().startsWith(word.getWord() + " "));
    }

    @Test
    public void dismissCancelsTheNotification() throws Exception {
        // Sending Dismiss and draining the looper gives its receiver the chance to cancel the
        // notification before the check.
        postDailyWord().actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void bootCompletedSchedulesTheDailyWordAgain() throws Exception {
        startMain();
        // A disabled receiver gets no broadcasts, so MainActivity must have enabled
        // AlarmBootReceiver for the reboot path to work.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, AlarmBootReceiver.class)));
        // A reboot clears the alarm.
        alarmManager.cancel(shadowOf(alarmManager).peekNextScheduledAlarm().operation);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The new alarm must target AlarmReceiver, which shows that it was scheduled again after
        // the cancel.
        Intent fired = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
    }
}

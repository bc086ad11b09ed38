/*
 * On each alarm broadcast, picks a random word from the application's shared vocabulary list and
 * posts a notification showing the word, its phonetic spelling and its meaning. Tapping it or
 * pressing View opens FlashCardActivity with that word, and Dismiss sends a broadcast that
 * NotifyReceiver uses to cancel it. The same id from AlarmHelper is used to post the notification
 * and as both request codes, so each day's word replaces the previous notification instead of
 * stacking.
 */
package minh095.tdt.toeflwords.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.FlashCardActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Random rand = new Random();
            int min = 0;
            int max = ToeicVocabularyApplication.vocabularies.size();
            // nextInt(max) returns 0 to max-1, so 50 words give an index from 0 to 49. An empty
            // list makes nextInt throw, and the catch below then drops the notification without
            // any sign.
            int randomnum = min + rand.nextInt(max);
            Vocabulary vocabulary = ToeicVocabularyApplication.vocabularies.get(randomnum);
            Intent dailyIntent = new Intent(context, FlashCardActivity.class);
            dailyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dailyIntent.putExtra("vocabulary", vocabulary);
            // FLAG_UPDATE_CURRENT overwrites the extras of the existing PendingIntent, so tapping
            // opens today's word and not one from an earlier day.
            PendingIntent srcPendingIntent = PendingIntent.getActivity(context, AlarmHelper.notificationId, dailyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = createNotification(context, srcPendingIntent, vocabulary);
            Notification note = mBuilder.build();
            NotificationManager notificationManager = AlarmHelper.getNotificationManager(context);
            notificationManager.notify(AlarmHelper.notificationId, note);
        } catch (Exception ignored) {

        }
    }

    /**
     * The View action and the content tap share one pending intent, while Dismiss goes to
     * NotifyReceiver instead of opening the app.
     */
    public NotificationCompat.Builder createNotification(Context context, PendingIntent pendingIntent, Vocabulary vocabulary) {
        Intent notifyIntent = new Intent(context, NotifyReceiver.class);
        notifyIntent.putExtra("notifyId", AlarmHelper.notificationId);
        // NotifyReceiver acts only on this action string, and cancels the id carried in the extra.
        notifyIntent.setAction("Dismiss");
        String notificationTitle = "Daily word: " + vocabulary.getWord() + " (" + vocabulary.getPhonetic() + ")";
        String notificationBody = vocabulary.getMeaning();
        return new NotificationCompat.Builder(context, "media_channel")
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.btn_star_big_on)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .addAction(android.R.drawable.ic_menu_view, "View", pendingIntent)
                .addAction(android.R.drawable.ic_lock_power_off, "Dismiss", PendingIntent.getBroadcast(context, AlarmHelper.notificationId, notifyIntent, 0))
                .setAutoCancel(true);
    }
}

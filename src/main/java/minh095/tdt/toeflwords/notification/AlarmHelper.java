/*
 * Schedules a repeating daily broadcast to AlarmReceiver, turns on the boot receiver, and offers
 * lookups for the notification manager and for whether a given service class is running. The
 * static notification id and request code are shared with AlarmReceiver and NotifyReceiver, so the
 * posted notification and its pending intents line up across them. scheduleAlarm stores the alarm
 * manager and pending intent in the static fields.
 */
package minh095.tdt.toeflwords.notification;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

public class AlarmHelper {

    /**
     * Both are null until scheduleAlarm runs; it is the only method that sets them.
     */
    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;
    /**
     * Used by AlarmReceiver as the notification id, as both of its pending-intent request codes,
     * and as the "notifyId" extra that NotifyReceiver cancels.
     */
    public static int notificationId = 100;
    public static int alarmRequestCode = 101;

    /**
     * Matches the fully qualified class name against each running service. It returns false when
     * no activity manager is available.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    Log.e("Service already", "running");
                    return true;
                }
            }
        }
        Log.e("Service not", "running");
        return false;
    }


    public static void scheduleAlarm(Context mContext) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        // The request code and target are the same on every call, so FLAG_UPDATE_CURRENT reuses
        // one PendingIntent. Scheduling again replaces the existing alarm rather than adding a
        // second one.
        alarmIntent = PendingIntent.getBroadcast(mContext, alarmRequestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device. The first trigger is due now and later ones
        // come about once a day, at times the system may shift to batch alarms.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void enableBootReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

}

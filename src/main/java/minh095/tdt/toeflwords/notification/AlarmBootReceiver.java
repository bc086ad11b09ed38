/*
 * Schedules the daily-word alarm again when the boot-completed broadcast arrives, and ignores any
 * other action. MainActivity enables this receiver, and DailyWordTest checks that it is enabled.
 */
package minh095.tdt.toeflwords.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms are cleared on reboot, so the daily word is scheduled again once the device has booted.
 */
public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AlarmHelper.scheduleAlarm(context);
        }
    }
}

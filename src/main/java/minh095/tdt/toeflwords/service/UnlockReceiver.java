/*
 * Starts DisplayService on any broadcast it receives, since no action is checked. It does so only
 * while the LOCK_SCREEN_QUIZ preference written by MainActivity's switch is true, and only if the
 * service is not already running, so repeated broadcasts never cause a second start.
 */
package minh095.tdt.toeflwords.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.notification.AlarmHelper;

/**
 * Shows the lock-screen quiz each time the device is unlocked, while the drawer's switch is on.
 */
public class UnlockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TranslationHelper.getPrefs(context).getBoolean("LOCK_SCREEN_QUIZ", false)
                && !AlarmHelper.isServiceRunning(DisplayService.class, context)) {
            context.startService(new Intent(context, DisplayService.class));
        }
    }
}

/*
 * Cancels the notification whose id arrives in the "notifyId" extra, but only when the broadcast's
 * action is "Dismiss", as sent by the daily-word notification's Dismiss button.
 */
package minh095.tdt.toeflwords.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A missing extra yields id 0.
        int notifyId = intent.getIntExtra("notifyId", 0);

        if (action != null && action.equals("Dismiss")) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notifyId);
            }
        }
    }
}

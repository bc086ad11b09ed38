/*
 * Shows the splash layout for about 1.5 seconds on a background thread, then opens MainActivity,
 * and finishes itself as soon as it is paused.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.ui.activity.base.BaseActivity;

public class SplashScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Thread timer = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(1500);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                } finally {
                    // Placed in finally, so MainActivity opens even if the sleep is interrupted.
                    Intent mainActivity = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(mainActivity);
                }
            }

        };
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes the splash once MainActivity covers it, so Back does not
        // return to it.
        finish();
    }

}

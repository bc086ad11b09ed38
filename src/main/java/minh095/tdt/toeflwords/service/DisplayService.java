/*
 * Shows a full-screen quiz overlay above other apps: one word and two candidate meanings, drawn
 * over the device wallpaper. It stays until the user picks the right meaning, confirms leaving
 * through a dialog, or a call rings. onCreate inflates and fills the view, attaches it through the
 * window manager and registers a call-state listener. Every exit goes through hideLockScreen,
 * which removes the view and stops the service, and onDestroy then unregisters the listener.
 * onClick checks the button text against the question chosen in setupViews.
 */
package minh095.tdt.toeflwords.service;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.AdSettings;
import minh095.tdt.toeflwords.model.QuestionGenerator;
import minh095.tdt.toeflwords.model.pojo.QuizQuestion;
import minh095.tdt.toeflwords.ui.activity.MainActivity;

public class DisplayService extends Service implements View.OnClickListener {

    /**
     * Stays null if onCreate fails before reaching it; hideLockScreen checks it for that case.
     */
    WindowManager windowManager;
    View lockView;
    private Button buttonOne;
    private Button buttonTwo;
    private Button buttonDisable;
    private TextView questionView;
    private QuizQuestion question;
    private PhoneStateListener phoneStateListener;

    public DisplayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any exception during setup or while attaching the overlay ends in hideLockScreen, so the
        // service stops instead of lingering without a view.
        try {
            setupViews();
            enableImmersiveMode();
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // This constructor gives MATCH_PARENT width and height, so the overlay covers the
            // screen. FLAG_NOT_TOUCH_MODAL passes touches outside the view to the windows behind
            // it, and FLAG_WATCH_OUTSIDE_TOUCH reports them to the view as ACTION_OUTSIDE.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            windowManager.addView(lockView, params);

            //listener when have phone call to hide lock screen
            registerCallListener();
        } catch (Exception e) {
            hideLockScreen();
        }
    }

    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode hides the navigation bar; a swipe shows the system bars only
            // briefly.
            lockView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onDestroy() {
        // Null when onCreate failed before the call listener was registered.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    private void registerCallListener() {
        // Kept in a field so onDestroy can unregister it with LISTEN_NONE.
        phoneStateListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        lockView = inflater.inflate(R.layout.activity_lockscreen, null);
        buttonOne = (Button) lockView.findViewById(R.id.btnLockOne);
        buttonTwo = (Button) lockView.findViewById(R.id.btnLockTwo);
        buttonDisable = (Button) lockView.findViewById(R.id.btnDisableLockScreen);
        questionView = (TextView) lockView.findViewById(R.id.tvQuestionLockScreen);
        ImageView imageView = (ImageView) lockView.findViewById(R.id.wallpaper);
        // The wallpaper is used as the background so the overlay looks like the home screen behind
        // the quiz.
        imageView.setBackground(WallpaperManager.getInstance(this).getDrawable());

        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonDisable.setOnClickListener(this);
        // The buttons read options 0 and 1, so the generated question must carry at least two
        // options. Both buttons fail as wrong unless one of them equals the question's meaning.
        question = QuestionGenerator.generateRandomQuestion(ToeicVocabularyApplication.vocabularies);
        questionView.setText(question.getWord());
        buttonOne.setText(question.getOptions().get(0));
        buttonTwo.setText(question.getOptions().get(1));

        // Ad failures are swallowed so that they cannot reach onCreate's catch and close the
        // overlay.
        try {
            LinearLayout adContainer = (LinearLayout) lockView.findViewById(R.id.native_ad_container);
            if (!AdSettings.isAdsRemoved(getApplicationContext())) {
                AdHelper.showNativeAd(getApplicationContext(), adContainer, getString(R.string.facebook_native_ad_all), true);
            }
        } catch (Exception ignored) {

        }

    }

    private void disableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Drops only HIDE_NAVIGATION, which brings the navigation bar back before the view is
            // removed.
            lockView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only ringing is handled: the overlay is removed so the incoming-call screen can be
            // reached. Other call states change nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    hideLockScreen();
                    break;
            }
        }
    }

    public void hideLockScreen() {
        if (windowManager != null && lockView != null) {
            disableImmersiveMode();
            // A null window token means the view was never attached, for example when addView
            // threw, so removal is skipped. stopSelf runs in every case, which leads to onDestroy.
            if (lockView.getWindowToken() != null) {
                try {
                    windowManager.removeView(lockView);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        stopSelf();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLockOne:
                // A wrong button's text becomes "Wrong ^^!", so pressing that button again can
                // never match the meaning, and the user has to try the other one.
                if (buttonOne.getText().toString().equals(question.getMeaning())) {
                    hideLockScreen();
                } else {
                    buttonOne.setText("Wrong ^^!");
                    buttonOne.setBackground(ContextCompat.getDrawable(this
                            , R.drawable.border_question_false));
                }
                break;
            case R.id.btnLockTwo:
                if (buttonTwo.getText().toString().equals(question.getMeaning())) {
                    hideLockScreen();
                } else {
                    buttonTwo.setText("Wrong ^^!");
                    buttonTwo.setBackground(ContextCompat.getDrawable(this
                            , R.drawable.border_question_false));
                }
                break;
            case R.id.btnDisableLockScreen:
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Starting an activity from a service needs NEW_TASK. CLEAR_TASK
                                // replaces any existing task, and the open_drawer extra is passed
                                // to MainActivity before the overlay is removed.
                                Intent intent = new Intent(DisplayService.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("open_drawer", true);
                                startActivity(intent);
                                hideLockScreen();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Cancel only closes the dialog and leaves the quiz overlay in
                                // place.
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialog)
                        .setTitle(getString(R.string.app_name)).setIcon(R.drawable.toeic_app_logo).
                                setMessage("\nYou can enable / disable in the application .OK to confirm redirected .").setPositiveButton("OK", listener)
                        .setNegativeButton("Cancel", listener);
                AlertDialog dialog = builder.create();
                // A service has no activity window to attach the dialog to, so it is given a
                // system alert window type to show above the overlay.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
                break;
        }
    }
}

/*
 * unlock() sends ACTION_USER_PRESENT through the application and reads the service start it
 * caused, if any. startQuiz() builds DisplayService directly, stores it in the service field and
 * returns the single overlay view found in that service's shadow WindowManager. asked() and
 * option() recover the quizzed word by matching the question text against the app's vocabulary
 * list, and use it to tell the right answer button from the wrong one. overlays() reads the
 * service field, so it only works after startQuiz(). The BlackWallpaper shadow is installed for
 * every test through @Config.
 */
package minh095.tdt.toeflwords;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.service.DisplayService;
import minh095.tdt.toeflwords.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock-screen quiz: the drawer's switch decides whether an unlock starts DisplayService, whose
 * overlay asks a word and goes away on the right answer, a ringing call or a confirmed disable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenQuizTest.BlackWallpaper.class)
public class LockScreenQuizTest {
    /** Robolectric's own WallpaperManager shadow needs a class SDK 35 lacks, so this one stands in. */
    @Implements(WallpaperManager.class)
    public static class BlackWallpaper {
        /**
         * Only getDrawable is replaced: any call to it gets a plain black colour drawable instead
         * of a real wallpaper.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(Color.BLACK);
        }
    }

    /**
     * Broadcasts, service starts and activity starts all go through this application, so its
     * shadow records them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until startQuiz() runs; overlays() throws before then.
     */
    private DisplayService service;

    /**
     * Takes an intent so the disable test can feed in the exact intent the overlay started.
     */
    private MainActivity startMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Unlocks the device and returns the service that started, if any. */
    private Intent unlock() {
        // The broadcast reaches receivers only when the main looper runs, hence the idle.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the recorded start, or returns null if there is none, so each call sees only
        // the starts since the previous call.
        return shadowOf(app).getNextStartedService();
    }

    private List<View> overlays() {
        // Uses the service's own WindowManager, the one its overlay was added to, and casts its
        // shadow to read the added views.
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews();
    }

    /** Starts the service with the intent UnlockReceiver sends and returns its overlay. */
    private View startQuiz() {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would.
        service = Robolectric.buildService(DisplayService.class, new Intent(app, DisplayService.class))
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays().size());
        return overlays().get(0);
    }

    /**
     * The question reads as English, one space and the word type in brackets. The first matching
     * word wins; if none matches, the test fails with the question text.
     */
    private static Vocabulary asked(View overlay) {
        String question = ((TextView) overlay.findViewById(R.id.tvQuestionLockScreen)).getText().toString();
        for (Vocabulary word : ToeicVocabularyApplication.vocabularies) {
            if (question.equals(word.getEnglish() + " (" + word.getWordType() + ")")) {
                return word;
            }
        }
        throw new AssertionError("No word asked: " + question);
    }

    /**
     * Only the first button is compared with the asked word's meaning; the other answer is taken
     * to be the second button. For example, if one holds the meaning, asking for the wrong option
     * returns two.
     */
    private static Button option(View overlay, boolean right) {
        Button one = overlay.findViewById(R.id.btnLockOne);
        boolean oneIsRight = one.getText().toString().equals(asked(overlay).getMeaning());
        return oneIsRight == right ? one : (Button) overlay.findViewById(R.id.btnLockTwo);
    }

    @Test
    public void drawerSwitchDecidesWhetherAnUnlockStartsTheQuiz() {
        SwitchCompat quizSwitch = startMain(new Intent(app, MainActivity.class)).findViewById(R.id.switchLockScreen);
        // The quiz is off until the switch is tapped, so an unlock starts nothing.
        assertFalse(quizSwitch.isChecked());
        assertNull(unlock());

        quizSwitch.performClick();
        assertEquals(DisplayService.class.getName(), unlock().getComponent().getClassName());
        // A new MainActivity shows the switch checked, so the setting outlives the activity it was
        // changed in.
        assertTrue(((SwitchCompat) startMain(new Intent(app, MainActivity.class))
                .findViewById(R.id.switchLockScreen)).isChecked());

        // Not started a second time while it runs.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // The faked running-services list reports DisplayService as running, so an unlock must not
        // start it again.
        running.service = new ComponentName(app, DisplayService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        assertNull(unlock());

        // Empties the running list, so the null that follows comes from the switch being off
        // again, not from a running service.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
        quizSwitch.performClick();
        assertNull(unlock());
    }

    @Test
    public void overlayAsksAWordWithItsMeaningAndAnotherMeaning() {
        View overlay = startQuiz();
        String right = option(overlay, true).getText().toString();
        String wrong = option(overlay, false).getText().toString();
        assertEquals(asked(overlay).getMeaning(), right);
        boolean wrongIsAMeaning = false;
        for (Vocabulary word : ToeicVocabularyApplication.vocabularies) {
            // Ors the check over every word, so the flag turns true if the wrong text equals any
            // word's meaning.
            wrongIsAMeaning |= word.getMeaning().equals(wrong);
        }
        assertTrue(wrong, wrongIsAMeaning && !wrong.equals(right));
    }

    @Test
    public void wrongOptionTurnsWrongWithTheWrongBorder() {
        View overlay = startQuiz();
        Button wrong = option(overlay, false);
        wrong.performClick();
        // A wrong tap changes only that button's text and border: the overlay stays and the
        // service keeps running.
        assertEquals("Wrong ^^!", wrong.getText().toString());
        assertEquals(R.drawable.border_question_false, shadowOf(wrong.getBackground()).getCreatedFromResId());
        assertEquals(1, overlays().size());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void rightOptionRemovesTheOverlayAndStopsTheService() {
        option(startQuiz(), true).performClick();
        assertTrue(overlays().isEmpty());
        // The right answer removes the overlay and has the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Stopped, the service is destroyed and listens for calls no more.
        service.onDestroy();
        // LISTEN_NONE carries no event flags, so any call-state listener still registered would
        // show up here.
        assertEquals(PhoneStateListener.LISTEN_NONE,
                shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).getEventFlags());
    }

    @Test
    public void ringingCallRemovesTheOverlay() {
        startQuiz();
        // The shadow passes the new call state to the registered listener once the looper runs.
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void disableAsksFirstThenOpensMainActivityWithTheDrawerOpen() {
        View disable = startQuiz().findViewById(R.id.btnDisableLockScreen);
        disable.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("enable / disable in the application"));
        // Cancelling only closes the dialog: the overlay stays and no activity is started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, overlays().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        disable.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());
        // The started intent is built into a real activity, so whatever it carries must open the
        // drawer on start.
        MainActivity main = startMain(shadowOf(app).getNextStartedActivity());
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }
}

/*
 * In tests that use this shadow, DebouncingOnClickListener.onClick is replaced by a direct call to
 * doClick, so no tap is dropped and no reset runnable is posted.
 */
package minh095.tdt.toeflwords;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * ButterKnife's click listener ignores taps until a runnable it posts has run. Robolectric clears
 * the main looper between tests, so a tap at the end of one test would leave every later tap
 * ignored. Taps in tests are never closer than a frame, so each one goes straight to the handler.
 */
@Implements(DebouncingOnClickListener.class)
public class DebouncedClickShadow {
    /**
     * Robolectric injects the listener whose onClick was called, so doClick runs that button's
     * real handler.
     */
    @RealObject
    private DebouncingOnClickListener listener;

    @Implementation
    public void onClick(View view) {
        listener.doClick(view);
    }
}

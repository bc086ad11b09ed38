/*
 * A TranslateAnimation that remembers how long it has been running, updated on each frame the
 * framework draws.
 */
package minh095.tdt.toeflwords.media;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class TimedTranslateAnimation extends TranslateAnimation {

    long elapsed = 0;

    public TimedTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType,
                                   float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);

    }

    public long getElapsed() {
        return elapsed;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // Measured before delegating, so a start of 1000 ms and a frame time of 1250 ms give 250.
        // The value is not capped at the duration and stays 0 until the first frame.
        elapsed = (currentTime - getStartTime());
        return super.getTransformation(currentTime, outTransformation);
    }
}

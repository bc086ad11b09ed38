/*
 * Runs two entry animations for a view: an alpha fade from transparent to opaque, and a circular
 * reveal that grows from a point near the right edge. Both make the view visible before animating.
 * Both report progress through the nested AnimationListener, but only the fade reads its boolean
 * results, which decide whether the view's drawing cache is switched on and off. The duration
 * constants are public and not final, so callers can pass them to fadeInView or reassign them.
 */
package com.miguelcatalan.materialsearchview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 动画帮助类
 */

public class AnimationUtil {
    //缩短时长
    public static int ANIMATION_DURATION_SHORT = 150;
    //中间时长
    public static int ANIMATION_DURATION_MEDIUM = 400;
    //延长时长
    public static int ANIMATION_DURATION_LONG = 800;

    //淡入
    public static void fadeInView(final View view, final int duration, final AnimationListener listener) {
        // The view is made visible at alpha 0 first, so the fade always runs from fully
        // transparent, even if the view was already showing.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        // Stays null when no listener is given, so the fade then runs with no callbacks attached.
        ViewPropertyAnimatorListener animatorListener = null;
        if (listener != null) {
            animatorListener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    // The drawing cache is enabled for the run only when onAnimationStart returns false;
                    // returning true leaves the cache alone.
                    if (!listener.onAnimationStart(view)) {
                        view.setDrawingCacheEnabled(true);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (!listener.onAnimationEnd(view)) {
                        view.setDrawingCacheEnabled(false);
                    }
                }

                // A cancelled fade calls no callback, not even onAnimationCancel.
                @Override
                public void onAnimationCancel(View view) {

                }
            };
        }
        // No start() call is needed, because a view property animation begins on its own on the
        // next frame.
        ViewCompat.animate(view).alpha(1.0f).setDuration(duration).setListener(animatorListener);
    }

    /**
     * 扩散动画
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void reveal(final View view, final AnimationListener listener) {
        // The reveal centre sits 24dp in from the right edge, halfway down. Example: a 1080x168 px
        // view at density 3 gives centre (1008, 84) and end radius 1080. This needs API 21, and
        // the view must already be laid out.
        int topRightPointXPosition = view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());//镂空圆心x
        int topRightPointYPosition = view.getHeight() / 2;//镂空圆心y
        Animator reveal = ViewAnimationUtils.createCircularReveal(view, topRightPointXPosition, topRightPointYPosition, 0, Math.max(view.getWidth(), view.getHeight()));
        // The view is made visible only after the animator exists and just before start, so its
        // first frame is clipped to a radius of 0 rather than flashing at full size.
        view.setVisibility(View.VISIBLE);
        // Unlike the fade, listener must not be null here, and the return values of its methods are
        // ignored.
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // No duration is set, so the reveal runs for the Animator's default length rather than for
        // any of the constants above.
        reveal.start();
    }

    /**
     * Shared callbacks for both animations, each handed the animated view. Only fadeInView reads
     * the return values: false lets it enable the drawing cache at start and disable it at end.
     */
    public interface AnimationListener {
        //开始动画
        boolean onAnimationStart(View view);

        //结束动画
        boolean onAnimationEnd(View view);

        //取消动画
        boolean onAnimationCancel(View view);
    }


}

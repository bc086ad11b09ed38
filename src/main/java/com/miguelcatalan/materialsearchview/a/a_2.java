package com.miguelcatalan.materialsearchview.a;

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

public class a_2 {
    //缩短时长
    public static int a = 150;
    //中间时长
    public static int b = 400;
    //延长时长
    public static int c = 800;

    //淡入
    public static void a(final View view, final int duration, final a_3 callback) {
        // The view is made visible at alpha 0 first, so the fade always runs from fully
        // transparent, even if the view was already showing.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        ViewPropertyAnimatorListener listener = null;
        if (callback != null) {
            listener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    // The drawing cache is enabled for the run only when callback.a returns false;
                    // returning true leaves the cache alone.
                    if (!callback.a(view)) {
                        view.setDrawingCacheEnabled(true);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (!callback.b(view)) {
                        view.setDrawingCacheEnabled(false);
                    }
                }

                // A cancelled fade calls no callback, not even callback.c.
                @Override
                public void onAnimationCancel(View view) {

                }
            };
        }
        ViewCompat.animate(view).alpha(1.0f).setDuration(duration).setListener(listener);
    }

    /**
     * 扩散动画
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void a(final View view, final a_3 callback) {
        // The reveal centre sits 24dp in from the right edge, halfway down. Example: a 1080x168 px
        // view at density 3 gives centre (1008, 84) and end radius 1080. This needs API 21, and
        // the view must already be laid out.
        int topRightPointXPosition = view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());//镂空圆心x
        int topRightPointYPosition = view.getHeight() / 2;//镂空圆心y
        Animator reveal = ViewAnimationUtils.createCircularReveal(view, topRightPointXPosition, topRightPointYPosition, 0, Math.max(view.getWidth(), view.getHeight()));
        view.setVisibility(View.VISIBLE);
        // Unlike the fade, callback must not be null here, and the return values of a, b and c are
        // ignored.
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.a(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.b(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                callback.c(view);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        reveal.start();
    }

    public interface a_3 {
        //开始动画
        boolean a(View view);

        //结束动画
        boolean b(View view);

        //取消动画
        boolean c(View view);
    }


}

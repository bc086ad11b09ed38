// Stand-in for the Facebook Audience Network SDK: renders a native ad into a view of a fixed
// height. The stand-in has no ad content, so the view is empty.
package com.facebook.ads;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class NativeAdView {

    public enum Type {
        HEIGHT_100(100);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }

        public int getHeight() {
            return heightDp;
        }
    }

    private NativeAdView() {
    }

    /** An empty view, full width and the type's height in dp. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        FrameLayout view = new FrameLayout(context);
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, type.getHeight(),
                context.getResources().getDisplayMetrics()));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}

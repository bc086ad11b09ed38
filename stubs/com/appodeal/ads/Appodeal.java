// Stand-in for the Appodeal ad service: it has no ad to give, so nothing is ever loaded or shown.
package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class Appodeal {

    /** Ad type of the medium rectangle shown in the view set by setMrecViewId. */
    public static final int MREC = 256;

    private static int mrecViewId;

    private Appodeal() {
    }

    /** Returns no ads: a new, empty list. */
    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<NativeAd>();
    }

    /** No ad type is ever loaded. */
    public static boolean isLoaded(int adTypes) {
        return false;
    }

    /** Shows nothing; returns false (not shown). */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    /** Remembers the id of the view meant to hold MREC ads; nothing is put there. */
    public static void setMrecViewId(int viewId) {
        mrecViewId = viewId;
    }
}

// Stand-in for the Appodeal ad service: common base class of the views that show a native ad.
// It draws nothing of the ad (the stand-in never has one).
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

public abstract class NativeAdView extends FrameLayout {

    private final NativeAd nativeAd;

    protected NativeAdView(Context context, NativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}

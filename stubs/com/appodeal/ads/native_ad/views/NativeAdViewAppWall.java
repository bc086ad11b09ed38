// Stand-in for the Appodeal ad service: the app-wall style native ad view (shows nothing).
package com.appodeal.ads.native_ad.views;

import android.content.Context;

import com.appodeal.ads.NativeAd;

public class NativeAdViewAppWall extends NativeAdView {

    public NativeAdViewAppWall(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}

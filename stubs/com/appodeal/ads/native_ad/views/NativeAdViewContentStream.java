// Stand-in for the Appodeal ad service: the content-stream style native ad view (shows nothing).
package com.appodeal.ads.native_ad.views;

import android.content.Context;

import com.appodeal.ads.NativeAd;

public class NativeAdViewContentStream extends NativeAdView {

    public NativeAdViewContentStream(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}

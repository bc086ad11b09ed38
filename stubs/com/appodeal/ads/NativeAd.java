// Stand-in for the Appodeal ad service: a native ad. The stand-in never hands one out.
package com.appodeal.ads;

import android.view.View;

public interface NativeAd {

    boolean containsVideo();

    /** Called with the view showing the ad, so clicks on it reach the ad. */
    void registerViewForInteraction(View view);
}

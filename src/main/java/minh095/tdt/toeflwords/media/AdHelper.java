/*
 * Shows ads through Appodeal and falls back to a Facebook native ad when no Appodeal native ad is
 * available. Native ads fetched from Appodeal are also kept in a static cache, and a random one is
 * reused from it when Appodeal returns none. Each show method first asks AdSettings whether ads
 * are removed and returns at once if so.
 */
package minh095.tdt.toeflwords.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdHelper {

    private static Random random = new Random();

    /**
     * Grows by one each time Appodeal supplies a native ad, and entries are removed only when they
     * are found to be null.
     */
    private static List<NativeAd> cachedAds = new ArrayList<>();

    /**
     * Picks a random cached ad, dropping null entries and retrying until it finds a non-null one
     * or the cache empties, in which case it returns null. The chosen ad stays in the cache, so it
     * can be shown again.
     */
    private static NativeAd pollCachedAd() {
        if (cachedAds.size() > 0) {
            int index = random.nextInt(cachedAds.size());
            NativeAd ad = cachedAds.get(index);
            if (ad == null) {
                cachedAds.remove(index);
                return pollCachedAd();
            } else {
                return ad;
            }
        }
        return null;
    }

    public static void showNativeAd(final Context context, final ViewGroup parent, final String facebookAdId) {
        // Uses the default placement, where a video ad gets the content-stream view.
        showNativeAd(context, parent, facebookAdId, false);
    }

    public static void showNativeAd(final Context context, final ViewGroup container, final String facebookAdId, boolean prioryAppWall) {
        if (AdSettings.isAdsRemoved(context))
            return;
        NativeAd ad = null;
        List<NativeAd> appodealAds = Appodeal.getNativeAds(1);
        if (appodealAds.size() > 0) {
            ad = appodealAds.get(0);
            cachedAds.add(ad);
        } else {
            if (cachedAds == null) {
                cachedAds = new ArrayList<>();
            }
            if (cachedAds.size() > 0) {
                ad = pollCachedAd();
            }
        }

        if (ad != null) {
            com.appodeal.ads.native_ad.views.NativeAdView nativeAdView;
            // prioryAppWall forces the app-wall view; otherwise a video ad gets the content-stream
            // view and any other ad gets the app-wall view.
            if (prioryAppWall) {
                nativeAdView = new NativeAdViewAppWall(context, ad);
            } else {
                if (ad.containsVideo()) {
                    nativeAdView = new NativeAdViewContentStream(context, ad);
                } else {
                    nativeAdView = new NativeAdViewAppWall(context, ad);
                }
            }
            // Earlier views are cleared so the container holds only this ad.
            container.removeAllViews();
            container.addView(nativeAdView);
            container.setVisibility(View.VISIBLE);
            ad.registerViewForInteraction(nativeAdView);
        } else {
            // When neither Appodeal nor the cache gives a native ad, a non-empty Facebook id
            // starts an asynchronous Facebook load into the same container.
            if (facebookAdId != null && !facebookAdId.equals("")) {
                loadFacebookNativeAd(context, container, facebookAdId);
            }
        }
    }

    /**
     * Loading is asynchronous: the view is added only in onAdLoaded and is appended without
     * clearing the container, while a load error leaves the container as it was.
     */
    public static void loadFacebookNativeAd(final Context context, final ViewGroup container, String facebookAdId) {
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(
                context, facebookAdId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View view = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_100);
                if (container != null) {
                    container.addView(view);
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    public static void showInterstitial(Activity activity) {
        if (AdSettings.isAdsRemoved(activity))
            return;
        // About one call in ten prefers ad type 128 when it is loaded; otherwise type 3 is shown
        int r = random.nextInt(10);
        if (r == 5) {
            if (Appodeal.isLoaded(128))
                Appodeal.show(activity, 128);
            else
                Appodeal.show(activity, 3);
        } else {
            Appodeal.show(activity, 3);
        }
    }

    public static void showBanner(Activity activity) {
        if (AdSettings.isAdsRemoved(activity))
            return;
        Appodeal.show(activity, 8);
    }

}

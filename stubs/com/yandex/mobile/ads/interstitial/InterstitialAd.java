/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that the
 * app calls. No ad network is reached.
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;

/** Loads later on the main looper; showing it dismisses it at once. */
public class InterstitialAd {

    private InterstitialAdEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        // Always succeeds here; the SDK may report onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    public void show() {
        listener.onAdShown();
        listener.onAdDismissed();
    }

    public void destroy() {
    }
}

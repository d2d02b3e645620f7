/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that the
 * app calls. No ad network is reached.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

/** An empty container where the banner would show. */
public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing here, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}

/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that the
 * app calls. No ad network is reached.
 */
package com.yandex.mobile.ads.banner;

public class AdSize {

    private AdSize() {
    }

    /**
     * The width is ignored here, unlike the SDK, whose sticky size depends on it.
     */
    public static AdSize stickySize(int width) {
        return new AdSize();
    }
}

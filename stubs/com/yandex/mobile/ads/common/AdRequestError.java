/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that the
 * app calls. No ad network is reached.
 */
package com.yandex.mobile.ads.common;

public class AdRequestError {
}

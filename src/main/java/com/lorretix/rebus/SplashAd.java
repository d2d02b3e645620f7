package com.lorretix.rebus;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

/**
 * A screen with no layout that exists only to show an interstitial ad. It finishes when loading
 * fails, when the ad is dismissed, or when the user returns to the app.
 */
public class SplashAd extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is set after loadAd has been called, so its callbacks depend on the load
        // not finishing before this call returns.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
                // Вызывается при загрузке рекламных данных.
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // Вызывается, когда в процессе загрузки рекламы возникла ошибка.
                finish();
            }

            @Override
            public void onAdShown() {
                // Вызывается, когда реклама видна пользователю. Настоятельно рекомендуем приостановить
                // текущие видео- и аудиопроцессы в приложении.
            }

            @Override
            public void onAdDismissed() {
                // Вызывается, когда рекламный блок закрыт и пользователь возвращается в активность вашего приложения.
                finish();
            }

            @Override
            public void onAdClicked() {
                // Вызывается, когда пользователь нажал на рекламу.
            }

            @Override
            public void onLeftApplication() {
                // Вызывается, когда пользователь собирается покинуть приложение.
            }

            @Override
            public void onReturnedToApplication() {
                finish();
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                // Вызывается при записи баннерного показа.
            }
        });

        // super.onCreate runs only after the ad setup above has been done.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

}

package app.verify;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

/**
 * Keeps a loaded interstitial for back and up; the ad is dropped once shown or failed, and its
 * dismissal closes the screen. A failed load leaves none, so back and up navigate straight away.
 */
public final class PunjabInterstitialCallback extends InterstitialAdLoadCallback {
    public final ActivityPunjabVerifyLicense activity;

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        activity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                activity.finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                activity.interstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                activity.interstitialAd = null;
            }
        });
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("TAG", loadAdError.getMessage());
        activity.interstitialAd = null;
    }

    public PunjabInterstitialCallback(ActivityPunjabVerifyLicense activity) {
        this.activity = activity;
    }
}

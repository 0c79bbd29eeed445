package app.verify;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalveria.license.verification.ActivityIsbVerifyResult;

/**
 * Keeps a loaded interstitial for back and up, with the callback that closes the screen once it
 * is dismissed; a failed load leaves none, so back and up navigate straight away.
 */
public final class IsbInterstitialCallback extends InterstitialAdLoadCallback {
    public final ActivityIsbVerifyResult activity;

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        activity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new IsbAdCloseCallback(activity));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("TAG", loadAdError.getMessage());
        activity.interstitialAd = null;
    }

    public IsbInterstitialCallback(ActivityIsbVerifyResult activity) {
        this.activity = activity;
    }
}

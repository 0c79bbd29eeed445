/*
 * Lifecycle callback for the Islamabad result screen's interstitial ad. The activity's ad
 * reference is cleared once the ad shows or fails to show, because an interstitial can be shown
 * only once. Closing the ad also finishes the result screen.
 */
package app.verify;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.jalveria.license.verification.ActivityIsbVerifyResult;

public final class IsbAdCloseCallback extends FullScreenContentCallback {
    
    public final ActivityIsbVerifyResult activity;



    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        Log.d("TAG", "The ad failed to show.");
        activity.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }

    public IsbAdCloseCallback( ActivityIsbVerifyResult activity) {
        this.activity = activity;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        activity.finish();
        Log.d("TAG", "The ad was dismissed.");
    }
}

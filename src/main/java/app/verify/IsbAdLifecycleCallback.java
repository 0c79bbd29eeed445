/*
 * Lifecycle callback for the result screen's rewarded ad. Only dismissal acts: it drops the used
 * ad and asks the activity to load a new one, so a later unlock request can show an ad. Showing
 * and failure are only logged.
 */
package app.verify;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.jalveria.license.verification.ActivityIsbVerifyResult;

public final class IsbAdLifecycleCallback extends FullScreenContentCallback {


    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "Ad was dismissed.");
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    public final ActivityIsbVerifyResult activity;


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "Ad was shown.");
    }

    public IsbAdLifecycleCallback( ActivityIsbVerifyResult activity) {
        this.activity = activity;
    }

}

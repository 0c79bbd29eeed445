package app.verify;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

/**
 * Once the rewarded ad is dismissed, the reference is cleared and a new one is loaded so the next
 * unlock can show it.
 */
public final class PunjabAdLifecycleCallback extends FullScreenContentCallback {
    public final ActivityPunjabVerifyLicense activity;

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "Ad was dismissed.");
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "Ad was shown.");
    }

    public PunjabAdLifecycleCallback(ActivityPunjabVerifyLicense activity) {
        this.activity = activity;
    }
}

package app.verify;

import android.util.Log;

import com.jalveria.license.verification.ActivityIsbVerifyResult;

/**
 * Once the ad is dismissed, the reference is cleared and a new rewarded ad is loaded so the next
 * unlock can show it.
 */
public final class IsbAdLifecycleCallback extends d.c.b.b.a.k {


    @Override
    public void a() {
        Log.d("TAG", "Ad was dismissed.");
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    public final ActivityIsbVerifyResult activity;


    @Override
    public void b(d.c.b.b.a.a adError) {
        Log.d("TAG", "Ad failed to show.");
    }

    @Override
    public void c() {
        Log.d("TAG", "Ad was shown.");
    }

    public IsbAdLifecycleCallback( ActivityIsbVerifyResult activity) {
        this.activity = activity;
    }

}

/*
 * Answers the watch-ads dialog on the Islamabad result screen. If a rewarded ad is loaded, it
 * shows the ad, and IsbVerifyAdListener stores the current time once the reward is earned. If none
 * is loaded, it stores a time five days back, which LicenseDateStore accepts for about one more
 * day.
 */
package app.verify;

import app.license.AppUtils;
import app.license.LicenseDateStore;
import app.license.WatchAdsCallback;

import com.google.android.gms.ads.rewarded.RewardedAd;

import com.jalveria.license.verification.ActivityIsbVerifyResult;

public final class IsbShareUnlockListener implements WatchAdsCallback {
    public final ActivityIsbVerifyResult activity;

    @Override
    public final void onAdsUnlocked() {
        ActivityIsbVerifyResult activity = this.activity;
        RewardedAd rewardedAd = activity.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.show(activity, new IsbVerifyAdListener(activity));
        } else {
            LicenseDateStore.resetLicenseDate(activity);
            AppUtils.showSnackbar(activity, "Share and Copy options are unlocked");
        }
    }

    public IsbShareUnlockListener( ActivityIsbVerifyResult activity) {
        this.activity = activity;
    }

}

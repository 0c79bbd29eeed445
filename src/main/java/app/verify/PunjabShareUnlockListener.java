/*
 * Answers the watch-ads dialog on the Punjab result screen. If a rewarded ad is loaded, it shows
 * the ad, and PunjabAdListener stores the current time once the reward is earned. If none is
 * loaded, it stores a time five days back, which LicenseDateStore accepts for about one more day.
 */
package app.verify;

import app.license.AppUtils;
import app.license.LicenseDateStore;
import app.license.WatchAdsCallback;

import com.google.android.gms.ads.rewarded.RewardedAd;

import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

public final class PunjabShareUnlockListener implements WatchAdsCallback {
    public final ActivityPunjabVerifyLicense activity;

    @Override
    public final void onAdsUnlocked() {
        ActivityPunjabVerifyLicense activity = this.activity;
        RewardedAd rewardedAd = activity.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.show(activity, new PunjabAdListener(activity));
        } else {
            LicenseDateStore.resetLicenseDate(activity);
            AppUtils.showSnackbar(activity, "Share and Copy options are unlocked");
        }
    }

    public PunjabShareUnlockListener( ActivityPunjabVerifyLicense activity) {
        this.activity = activity;
    }

}

/*
 * Runs when the user earns the rewarded ad's reward on the Punjab screen. It shows the unlocked
 * message and stores the current time, which LicenseDateStore treats as unexpired until six full
 * days have passed.
 */
package app.verify;

import app.license.AppUtils;
import app.license.LicenseDateStore;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

public final class PunjabAdListener implements OnUserEarnedRewardListener {
    public final ActivityPunjabVerifyLicense activity;

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ActivityPunjabVerifyLicense activity = this.activity;
        AppUtils.showSnackbar(activity, "Share and Copy options are unlocked");
        LicenseDateStore.saveLicenseDate(activity);
    }

    public PunjabAdListener( ActivityPunjabVerifyLicense activity) {
        this.activity = activity;
    }

}

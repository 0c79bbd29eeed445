/*
 * Runs when the user earns the rewarded ad's reward. It shows the unlocked message and stores the
 * current time, which LicenseDateStore treats as unexpired until six full days have passed.
 */
package app.verify;

import app.license.AppUtils;
import app.license.LicenseDateStore;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import com.jalveria.license.verification.ActivityIsbVerifyResult;

public final class IsbVerifyAdListener implements OnUserEarnedRewardListener {
    public final ActivityIsbVerifyResult activity;

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ActivityIsbVerifyResult activity = this.activity;
        AppUtils.showSnackbar(activity, "Share and Copy options are unlocked");
        LicenseDateStore.saveLicenseDate(activity);
    }

    public IsbVerifyAdListener( ActivityIsbVerifyResult activity) {
        this.activity = activity;
    }

}

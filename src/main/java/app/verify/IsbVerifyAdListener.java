package app.verify;

import app.license.AppUtils;
import app.license.LicenseDateStore;

import com.jalveria.license.verification.ActivityIsbVerifyResult;

/**
 * Reward callback for the Islamabad screen: when the reward is earned, it starts a new 5-day
 * unlock window.
 */
public final class IsbVerifyAdListener implements d.c.b.b.a.o {
    public final ActivityIsbVerifyResult activity;

    @Override
    public final void a(d.c.b.b.a.d0.a rewardItem) {
        ActivityIsbVerifyResult activity = this.activity;
        AppUtils.showSnackbar(activity, "Share and Copy options are unlocked");
        LicenseDateStore.saveLicenseDate(activity);
    }

    public IsbVerifyAdListener( ActivityIsbVerifyResult activity) {
        this.activity = activity;
    }

}

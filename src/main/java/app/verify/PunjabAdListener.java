package app.verify;

import app.license.AppUtils;
import app.license.LicenseDateStore;

import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

/**
 * Reward callback for the Punjab screen: when the reward is earned, it starts a new 5-day unlock
 * window.
 */
public final class PunjabAdListener implements d.c.b.b.a.o {
    public final ActivityPunjabVerifyLicense activity;

    @Override
    public final void a(d.c.b.b.a.d0.a rewardItem) {
        ActivityPunjabVerifyLicense activity = this.activity;
        AppUtils.showSnackbar(activity, "Share and Copy options are unlocked");
        LicenseDateStore.saveLicenseDate(activity);
    }

    public PunjabAdListener( ActivityPunjabVerifyLicense activity) {
        this.activity = activity;
    }

}

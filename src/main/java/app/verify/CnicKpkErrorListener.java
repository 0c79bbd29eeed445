package app.verify;

import app.license.AppUtils;

import com.jalveria.license.verification.ActivityEnterCnic;

/**
 * Volley error handler for the KPK lookup: it closes the loading dialog if present and then
 * reports a server failure.
 */
public final class CnicKpkErrorListener implements d.a.b.p.a {
    public final ActivityEnterCnic activity;

    @Override
    public final void a(d.a.b.t it) {
        ActivityEnterCnic activity = this.activity;
        c.b.c.r loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        AppUtils.showSnackbar(activity, "Sorry, server is not responding please try again later ");
    }

    public CnicKpkErrorListener(final ActivityEnterCnic activity) {
        this.activity = activity;
    }
}

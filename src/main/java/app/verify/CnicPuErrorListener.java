package app.verify;

import app.license.AppUtils;

import com.jalveria.license.verification.ActivityEnterCnic;

/**
 * Volley error handler for the Punjab lookup: it closes the loading dialog if present and then
 * reports a server failure.
 */
public final class CnicPuErrorListener implements d.a.b.p.a {
    public final ActivityEnterCnic activity;

    @Override
    public final void a(d.a.b.t volleyError) {
        ActivityEnterCnic activity = this.activity;
        c.b.c.r loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        AppUtils.showSnackbar(activity, "Sorry, server is not responding please try again later ");
    }

    public CnicPuErrorListener( ActivityEnterCnic activity) {
        this.activity = activity;
    }
}

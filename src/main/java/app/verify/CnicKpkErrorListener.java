/*
 * Handles a failed KPK CNIC lookup by closing the loading dialog that CnicVerifyClickListener
 * opened and showing a server-not-responding snackbar.
 */
package app.verify;

import androidx.appcompat.app.AppCompatDialog;

import app.license.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalveria.license.verification.ActivityEnterCnic;

public final class CnicKpkErrorListener implements Response.ErrorListener {
    public final ActivityEnterCnic activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ActivityEnterCnic activity = this.activity;
        AppCompatDialog loadingDialog = activity.loadingDialog;
        // The error is not inspected, so every failure Volley reports gets the same message. The
        // check skips the dialog when it was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        AppUtils.showSnackbar(activity, "Sorry, server is not responding please try again later ");
    }

    public CnicKpkErrorListener(final ActivityEnterCnic activity) {
        this.activity = activity;
    }
}

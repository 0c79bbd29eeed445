/*
 * Handles the Punjab lookup response. It closes the loading dialog, hands the whole body to the
 * activity's parseLicenseDetails and opens the Punjab result screen with the parsed details.
 */
package app.verify;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDialog;

import app.license.AppUtils;
import app.driving.license.details.LicenseDetails;

import com.android.volley.Response;
import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

public final class CnicPuSuccessListener implements Response.Listener {
    public final ActivityEnterCnic activity;

    @Override
    public final void onResponse(Object result) {
        ActivityEnterCnic activity = this.activity;
        String response = (String) result;
        AppCompatDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        LicenseDetails licenseDetails = activity.parseLicenseDetails(response);
        // A null from the parser means no record was found and leads to the snackbar. Any other
        // value is passed on as the data extra.
        if (licenseDetails != null) {

            Intent intent = new Intent(activity, ActivityPunjabVerifyLicense.class);
            intent.putExtra("data", licenseDetails);
            activity.startActivity(intent);

        } else {
            AppUtils.showSnackbar(activity, "Sorry, License not found");
        }
    }

    public CnicPuSuccessListener(final ActivityEnterCnic activity) {
        this.activity = activity;
    }
}

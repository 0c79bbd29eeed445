/*
 * Turns the Islamabad lookup page into a LicenseInfo and opens the result screen. The loading
 * dialog is closed first. Each field is then pulled from the HTML by its table label through the
 * activity's extractTableCell, and the province code is passed along with the data.
 */
package app.verify;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDialog;

import app.license.AppUtils;
import app.driving.license.details.LicenseInfo;

import com.android.volley.Response;
import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityIsbVerifyResult;

public final class CnicIsbSuccessListener implements Response.Listener {

    public final ActivityEnterCnic activity;

    @Override
    public final void onResponse(Object result) {
        ActivityEnterCnic activity = this.activity;
        String response = (String) result;
        AppCompatDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        LicenseInfo data = new LicenseInfo();
        // A null body only closes the dialog and shows no message.
        if (response != null) {
            String applicantName = activity.extractTableCell("Applicant Name", response);


        // An empty applicant name is taken to mean no record, so the other labels are not searched
        // and a not-found snackbar is shown.
        if (applicantName.length() > 0) {
            data.name = applicantName;
            data.fatherName = activity.extractTableCell("Father/Husband Name", response);
            data.cnic = activity.extractTableCell("CNIC", response);
            data.licenseNo = activity.extractTableCell("License no:", response);
            data.licenseType = activity.extractTableCell("License Type:", response);
            data.issueDate = activity.extractTableCell("Issue Date", response);
            data.expiryDate = activity.extractTableCell("Expiry Date", response);
            // Labels are matched exactly as written, including the double space in this one.
            data.lastRenewalDate = activity.extractTableCell("Last Renewal  Date", response);

            Intent intent = new Intent(activity, ActivityIsbVerifyResult.class);
            intent.putExtra("data", data);

            intent.putExtra("province", activity.province);
            activity.startActivity(intent);
        } else {
            AppUtils.showSnackbar(activity, "Sorry, License not found");
        }
        }
    }

    public CnicIsbSuccessListener(final ActivityEnterCnic activity) {
        this.activity = activity;
    }
}

/*
 * Parses the KPK lookup page in one of two ways. If the page has the details marker, has no
 * no-record text and has a CNIC after the marker, the labelled values become a LicenseInfo shown
 * on the Islamabad result screen. Otherwise the whole page goes to parseLicenseDetails, and any
 * details it yields open the Punjab result screen. A page that passes neither check gets a
 * not-found snackbar. The loading dialog is closed before any parsing.
 */
package app.verify;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDialog;

import app.license.AppUtils;
import app.driving.license.details.LicenseDetails;
import app.driving.license.details.LicenseInfo;
import kotlin.text.StringsKt;

import com.android.volley.Response;
import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityIsbVerifyResult;
import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

public final class CnicKpkSuccessListener implements Response.Listener {
    public final ActivityEnterCnic activity;

    @Override
    public final void onResponse(Object result) {
        ActivityEnterCnic activity = this.activity;
        String response = (String) result;
        AppCompatDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        final LicenseInfo data = new LicenseInfo();

        // This search is case-sensitive because ignoreCase is false. A result of -1 means the
        // marker is absent, and the first parse is skipped.
        final int detailsIndex = StringsKt.indexOf(response, "Check Details", 0, false);
        if (detailsIndex != -1) {
            if (!(StringsKt.indexOf(response, "No record found", 0, false) >= 0)) {
                // Labels are searched only from the marker on. If the marker is at index 1200, a
                // matching label before index 1200 is never read.
                String pulled = response.substring(detailsIndex);
                String cnic = activity.extractLabelValue("CNIC Number : </label>", pulled);
                // An empty CNIC means the page did not have the expected layout, so control falls
                // through to the second parse.
                if (cnic.length() > 0) {
                    data.name = activity.extractLabelValue("Name:</b></label></td><td>", pulled);
                    data.fatherName = activity.extractLabelValue("Father/Husband Name:</b></label></td><td>", pulled);
                    data.cnic = cnic;
                    data.licenseNo = activity.extractLabelValue("License No:</b></label></td><td><b>", pulled);
                    data.licenseType = activity.extractLabelValue("License Current Type:</b></label></td><td>", pulled);
                    data.issueDate = activity.extractLabelValue("License Current Issue Date:</b></label></td><td>", pulled);
                    data.expiryDate = activity.extractLabelValue("License Expiry Date:</b></label></td><td>", pulled);
                    data.issueDistrict = activity.extractLabelValue("License Issue District:</b></label></td><td>", pulled);

                    Intent resultIntent = new Intent(activity, ActivityIsbVerifyResult.class);
                    resultIntent.putExtra("province", activity.province);
                    resultIntent.putExtra("data", data);
                    activity.startActivity(resultIntent);
                    // Returning here stops the second parse from also opening a screen.
                    return;
                }
            }
        }

        LicenseDetails licenseDetails = activity.parseLicenseDetails(response);
        if (licenseDetails != null) {

            Intent intent = new Intent(activity, ActivityPunjabVerifyLicense.class);
            intent.putExtra("data", licenseDetails);
            activity.startActivity(intent);

        } else {
            AppUtils.showSnackbar(activity, "Sorry, License not found");
        }
    }

    public CnicKpkSuccessListener(final ActivityEnterCnic activity) {
        this.activity = activity;
    }
}

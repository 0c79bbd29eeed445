/*
 * Starts a CNIC lookup when the verify button is pressed. It hides the keyboard, checks the
 * connection and the 13-character CNIC, shows the loading dialog, and queues one Volley request
 * chosen by the activity's province code. The matching success and error listeners later close
 * that dialog and show the result or a message. Both validation failures end in one snackbar at
 * the bottom.
 */
package app.verify;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.license.AppUtils;

import com.android.volley.RequestQueue;
import com.jalveria.license.verification.ActivityEnterCnic;

import kotlin.jvm.internal.Intrinsics;

public final class CnicVerifyClickListener implements View.OnClickListener {

    public final ActivityEnterCnic activity;

    @Override
    public final void onClick(View view) {

        ActivityEnterCnic activity = this.activity;
        String errorMsg = null;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (AppUtils.isNetworkAvailable(activity)) {
            AppCompatEditText cnicField = activity.cnicField;
            // Exactly 13 characters are required, so a 15-character entry with dashes is rejected.
            // A missing field becomes the 4-character text "null" and is rejected too.
            if (String.valueOf(cnicField != null ? cnicField.getText() : null).length() != 13) {
                errorMsg = "Please enter valid CNIC";
            } else {

                // The dialog is shown before queuing so it covers the whole request, and each
                // success and error listener dismisses it.
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }

                IsbCnicRequest isbRequest;
                CnicRequest kpkRequest;
                PunjabCnicRequest punjabRequest;
                String params;
                RequestQueue queue;
                if (activity.province.equals("PU")) {
                    cnicField = activity.cnicField;
                    // Punjab builds a verifybynumber parameter string for PunjabCnicRequest, sent
                    // to punjabUrl.
                    params = Intrinsics.stringPlus("verifybynumber=", cnicField != null ? cnicField.getText() : null);
                    punjabRequest = new PunjabCnicRequest(params, activity.punjabUrl, new CnicPuSuccessListener(activity), new CnicPuErrorListener(activity));
                    queue = activity.requestQueue;
                    if (queue != null) {
                        queue.add(punjabRequest);
                        // Each branch returns here so control never reaches the snackbar below,
                        // which is only for the two error messages.
                        return;
                    }
                    return;
                }

                if (activity.province.equals("ISB")) {

                    cnicField = activity.cnicField;
                    // Islamabad uses a cnic parameter with islamabadUrl instead.
                    params = Intrinsics.stringPlus("cnic=", cnicField != null ? cnicField.getText() : null);
                    isbRequest = new IsbCnicRequest(params, activity.islamabadUrl, new CnicIsbSuccessListener(activity), new CnicIsbErrorListener(activity));
                    queue = activity.requestQueue;
                    if (queue != null) {
                        queue.add(isbRequest);
                        return;
                    }

                    return;
                }

                if (activity.province.equals("KPK")) {

                    String kpkUrl = activity.ptpkpUrl;
                    cnicField = activity.cnicField;
                    // KPK has no parameter string: the CNIC is appended directly to ptpkpUrl and
                    // fetched by GET.
                    params = Intrinsics.stringPlus(kpkUrl, cnicField != null ? cnicField.getText() : null);
                    kpkRequest = new CnicRequest(params, new CnicKpkSuccessListener(activity), new CnicKpkErrorListener(activity));
                    queue = activity.requestQueue;
                    if (queue != null) {
                        queue.add(kpkRequest);
                        return;
                    }

                    return;
                }
                return;
            }
        } else {
            errorMsg = "Internet connection is not available";
        }

        AppUtils.showSnackbar(activity, errorMsg);
    }

    public CnicVerifyClickListener(final ActivityEnterCnic activity) {
        this.activity = activity;
    }
}

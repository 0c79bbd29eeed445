/*
 * Dialog button handler that asks the system for the held permissions on any click. The answer
 * reaches the activity's onRequestPermissionsResult with the same request code, so the activity
 * can match the result to this request.
 */
package app.license.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class RequestPermissionListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String[] permissions;
    public final int requestCode;

    public RequestPermissionListener(Activity activity, final String[] permissions, final int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

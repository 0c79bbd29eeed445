package app.license.core;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.jalveria.license.MainActivity;

/**
 * Answer of the in-app update check: when the store has an update that may be installed at once,
 * the update flow starts over the main screen; otherwise nothing happens.
 */
public final class MainTaskListener implements OnSuccessListener<AppUpdateInfo> {
    public static final int UPDATE_REQUEST_CODE = 104;

    public final MainActivity activity;
    public final AppUpdateManager manager;

    @Override
    public void onSuccess(AppUpdateInfo info) {
        Log.d("TAG", "Update availability: " + info.updateAvailability());
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public MainTaskListener(MainActivity activity, AppUpdateManager manager) {
        this.activity = activity;
        this.manager = manager;
    }
}

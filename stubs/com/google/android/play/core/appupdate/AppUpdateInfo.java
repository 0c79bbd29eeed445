// Stand-in for Play Core's AppUpdateInfo (not served here).
package com.google.android.play.core.appupdate;

/**
 * isUpdateTypeAllowed answers false for every type in this stub, whatever availability it holds,
 * while Play Core's answer comes from the store's reply.
 */
public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}

package lib.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * The device's ANDROID_ID, which records a lookup or scan under the device that made it.
     */
    public static String deviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A database key made from a result label: "Expiry Date:" gives "Expiry Date". The characters
     * a key may not hold (. $ # [ ] /) and the colon are dropped; a null or empty label gives
     * "unknown".
     */
    public static String keyOf(String label) {
        String key = label == null ? "" : label.replaceAll("[.$#\\[\\]/:]", "").trim();
        return key.isEmpty() ? "unknown" : key;
    }
}

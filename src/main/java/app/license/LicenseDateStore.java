/*
 * Stores one epoch-millisecond timestamp as a string in private preferences and judges expiry from
 * its age in days. The save and reset methods write that value and isLicenseExpired reads it, so
 * all three must use the same file name and key.
 */
package app.license;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class LicenseDateStore {

    public static boolean isLicenseExpired(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences (
                "MySharedPrefLicense",
                Context.MODE_PRIVATE
        );
        String dateString = sharedPreferences.getString ("dateKey" , "");

        if (dateString != null && !dateString.isEmpty()) {
            long savedTimeMillis = Long.parseLong(dateString);
            Date savedDate = new Date(savedTimeMillis);

            Date currentDate = new Date();
            long differenceInMillis = currentDate.getTime() - savedDate.getTime();
            long differenceInDays = differenceInMillis / (24 * 60 * 60 * 1000);
            // Partial days are dropped and the modulo wraps each year. Saved 3 days ago gives 3,
            // not expired; 6 days gives expired; 370 days gives 5, not expired. A missing key
            // counts as expired.
            long remainingDays = differenceInDays % 365;

            return remainingDays > 5 || remainingDays <= -1;
        }
        return true;
    }

    public static void saveLicenseDate(Context context) {

        long currentTimeMillis = new Date().getTime();
        SharedPreferences sharedPreferences = context.getSharedPreferences (
                "MySharedPrefLicense",
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("dateKey", currentTimeMillis + "");
        editor.apply();
    }

    public static void resetLicenseDate(Context context) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Right after this write the age is 5 days, which is still accepted, so expiry comes back
        // about one day later.
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        long timeInMillis = calendar.getTimeInMillis();

        SharedPreferences sharedPreferences = context.getSharedPreferences (
                "MySharedPrefLicense",
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("dateKey", timeInMillis + "");
        editor.apply();
    }
}

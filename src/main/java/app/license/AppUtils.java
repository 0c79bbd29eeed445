package app.license;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalveria.license.R;

public class AppUtils {

    /**
     * Shows a long snackbar with white text on black on the nearest CoordinatorLayout or decor
     * content view; throws IllegalArgumentException if no FrameLayout or CoordinatorLayout is found above the
     * content view.
     */
    public static void showSnackbar(Activity context, String message) {

        ViewGroup parent = null;
        View view = context.findViewById(android.R.id.content);

        // Walk up the hierarchy until a CoordinatorLayout or the decor content view is found,
        // remembering the last non-decor FrameLayout on the way as a fallback.
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parent = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // We've hit the decor content view, use it
                    parent = (ViewGroup) view;
                    break;
                } else {
                    // Else, remember the non-decor FrameLayout as a fallback
                    parent = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent viewParent = view.getParent();
                view = viewParent instanceof View ? (View) viewParent : null;
            }
        } while (view != null);

        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. "
                            + "Please provide a valid view.");
        }

        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);

        // Styling failures are only logged so the message is still shown.
        try {

            View snackbarView = snackbar.getView();
            int backgroundColor = Color.parseColor("#000000");
            snackbarView.setBackgroundColor(backgroundColor);
            TextView tv = snackbarView.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        snackbar.show();
    }

    public static final int defaultValue = 0;

    /**
     * Reports a usable connection; on API 28+ the network must have internet, be validated and not
     * be suspended, and older APIs only check isConnected.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager == null) {
            return false;
        } else {

             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                Network network = connectivityManager.getActiveNetwork();
                if (network == null) {
                    return false;
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null) {
                    return false;
                }
                boolean isSuspended = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        && !isSuspended;

             } else {
                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
        }
    }
}

package app.license;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.jalveria.license.R;

import d.c.b.c.x.o;

public class AppUtils {

    /**
     * Builds and shows a snackbar by hand on the nearest CoordinatorLayout or decor content view;
     * throws IllegalArgumentException if no FrameLayout or CoordinatorLayout is found above the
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

        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Both theme attributes must resolve for the material layout to be used; a missing one
        // (-1) falls back to the design layout.
        TypedArray a = ctx.obtainStyledAttributes(Snackbar.r);
        int bgResId = a.getResourceId(0, -1);
        int animResId = a.getResourceId(1, -1);
        a.recycle();

        boolean materialThemesAvailable = (bgResId != -1 && animResId != -1);

        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                materialThemesAvailable ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include,
                parent,
                false);

        final Snackbar snackbar = new Snackbar(ctx, parent, contentLayout, contentLayout);
        SnackbarContentLayout layout = (SnackbarContentLayout) snackbar.f.getChildAt(0);
        TextView text = layout.getMessageView();
        text.setText(message);
        // 0 is the long duration
        snackbar.h = 0;

        // Styling failures are only logged so the message is still shown.
        try {

            View view1 = snackbar.f;
            int backgroundColor = Color.parseColor("#000000");
            view1.setBackgroundColor(backgroundColor);
            TextView tv = view1.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        o snackbarManager = o.b();
        int duration = snackbar.i();
        o.b_2 callback = snackbar.q;

        // Mirrors the manager's show logic under its lock: if this callback is already current,
        // only its duration is updated and its timeout restarted.
        synchronized (snackbarManager.b) {
            if (snackbarManager.c(callback)) {
                o.c_2 record = snackbarManager.d;
                record.b = duration;
                snackbarManager.c.removeCallbacksAndMessages(record);
                snackbarManager.g(snackbarManager.d);
                return;
            } else if (snackbarManager.d(callback)) {
                snackbarManager.e.b = duration;
            } else {
                snackbarManager.e = new o.c_2(duration, callback);
            }

            // When the current record is absent or does not accept dismissal with event 4, it is
            // cleared and the next record is shown.
            if (snackbarManager.d == null || !snackbarManager.a(snackbarManager.d, 4)) {
                snackbarManager.d = null;
                snackbarManager.h();
                return;
            }
        }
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

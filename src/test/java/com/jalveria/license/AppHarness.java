package com.jalveria.license;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.Supplier;
import java.util.stream.Collectors;

/** What the tests share: the network state, waiting on the main looper, and what the user sees. */
public abstract class AppHarness {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** Shows the network as connected (internet, validated, not suspended) or as offline. */
    protected void online(boolean connected) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (connected) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the supplier gives a value, for at most ten seconds. */
    protected static <T> T await(Supplier<T> supplier) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        T value;
        while ((value = supplier.get()) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return value;
    }

    protected static <A extends Activity> A start(Class<A> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The text of the snackbar the activity shows now, or null. */
    protected static String snackbar(Activity activity) {
        shadowOf(getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString().trim();
    }

    /** All that the database stand-in logged. */
    protected static String databaseLog() {
        return ShadowLog.getLogsForTag("FirebaseDatabase").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}

/*
 * Runs as a single Robolectric test so the app's manifest and resources are loaded; it asserts
 * nothing and only prints what it finds.
 */
package com.jalveria.license;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.card.MaterialCardView;

import lookup.LookupServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the phone launcher's part under Robolectric. It starts the local lookup server,
 * resolves the manifest's MAIN/LAUNCHER activity, starts it, lets the splash hand over after its
 * delay, and prints what the main screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        LookupServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolved from the app's merged manifest, so a change of launcher activity needs no
        // change here.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        Activity activity = start(intent);
        // Polls every 100 ms for up to ten seconds, running due main-thread tasks on each pass,
        // until the splash has started its successor.
        long deadline = System.currentTimeMillis() + 10_000;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("Started " + launcher.name + ", which handed over to " + intent.getComponent().getClassName());
        // Robolectric only records the splash's intent, so the main screen is built here from it.
        activity = start(intent);
        System.out.println("Main screen: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        printCards(activity.findViewById(android.R.id.content));
        // The port is the one LookupServer.start stored in the system property.
        System.out.println("Lookup servers for " + LookupServer.HOSTS + " on 127.0.0.1:" + System.getProperty(LookupServer.PORT_PROPERTY));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume, so its views exist when
        // read.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Depth-first, so cards print in layout order; a card's own children are not searched, and its
     * first child must be a TextView or the cast fails.
     */
    private static void printCards(View view) {
        if (view instanceof MaterialCardView) {
            System.out.println("  [" + ((TextView) ((ViewGroup) view).getChildAt(0)).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printCards(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

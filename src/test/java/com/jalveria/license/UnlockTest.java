/*
 * Checks that share and copy on the three result screens stay behind a watch-ads dialog until Yes
 * is tapped, and that this lock is the date kept by LicenseDateStore. Robolectric gives each test
 * fresh shared preferences, so every test starts with the store expired and both actions locked.
 */
package com.jalveria.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import app.driving.license.details.LicenseDetails;
import app.driving.license.details.LicenseInfo;
import app.license.LicenseDateStore;
import app.license.WatchAdsDialog;

import com.jalveria.license.verification.ActivityIsbVerifyResult;
import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest extends AppHarness {

    private Activity scanResult() {
        // The scanned value is split on ';', so the expected text below puts A and B on lines of
        // their own.
        return start(ActivityScanResult.class, new Intent().putExtra("val", "A;B"));
    }

    private Activity isbResult() {
        LicenseInfo info = new LicenseInfo();
        info.name = "Sara Khan";
        info.lastRenewalDate = "05-06-2023";
        return start(ActivityIsbVerifyResult.class, new Intent().putExtra("data", info).putExtra("province", "ISB"));
    }

    private Activity punjabResult() {
        LicenseDetails details = new LicenseDetails();
        details.emailLabel = "Email:";
        details.emailValue = "ahmed.raza@example.com";
        return start(ActivityPunjabVerifyLicense.class, new Intent().putExtra("data", details));
    }

    /**
     * Runs pending main-thread work first, so what the screen has posted has run before the
     * toolbar menu is read; the item is then invoked as a tap would.
     */
    private static void menu(Activity screen, int item) {
        shadowOf(getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(item, 0);
    }

    private void unlockThenShareAndCopy(Activity screen, String text) {
        menu(screen, R.id.actionMenuShare);
        // Share while locked only shows the dialog: no chooser has been started yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WatchAdsDialog);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Yes closes the dialog and unlocks both actions at once, so the second Share and the Copy
        // below go through without a dialog.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Share and Copy options are unlocked", snackbar(screen));

        menu(screen, R.id.actionMenuShare);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; the text to compare is that
        // inner intent's EXTRA_TEXT.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        menu(screen, R.id.actionMenuCopy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", snackbar(screen));
    }

    @Test
    public void scanResultUnlocksThenSharesAndCopies() {
        unlockThenShareAndCopy(scanResult(), "License Information: \n\nA\nB\n\n");
    }

    @Test
    public void isbResultUnlocksThenSharesAndCopies() {
        // Only the name and renewal date are set, so the other six labelled fields come out as
        // "null".
        unlockThenShareAndCopy(isbResult(), "License Information: \n\nName: Sara Khan\nFather/Husband Name: null\n"
                + "CNIC: null\nLicense No.: null\nLicense Type: null\nIssue Date: null\nExpiry Date: null\n"
                + "Last Renewal Date: 05-06-2023\n");
    }

    @Test
    public void punjabResultUnlocksThenSharesAndCopies() {
        // Ten label/value pairs, each as label, space, value; only the first is set, so the other
        // nine read "null null".
        unlockThenShareAndCopy(punjabResult(), "License Information: \n\nEmail: ahmed.raza@example.com\n"
                + "null null\n".repeat(9));
    }

    @Test
    public void noLeavesShareAndCopyLocked() {
        Activity screen = isbResult();
        menu(screen, R.id.actionMenuCopy);
        // No closes the dialog without unlocking, so the store stays expired, the next Copy shows
        // the dialog again and the clipboard stays empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(LicenseDateStore.isLicenseExpired(app));
        menu(screen, R.id.actionMenuCopy);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void upAndBackCloseTheResultScreens() {
        for (Activity screen : new Activity[]{scanResult(), isbResult(), punjabResult()}) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
        for (Activity screen : new Activity[]{scanResult(), isbResult(), punjabResult()}) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void windowOpensForFiveDaysFromTheStoredDate() {
        // With nothing stored the window is closed; saving today's date opens it.
        assertTrue(LicenseDateStore.isLicenseExpired(app));
        LicenseDateStore.saveLicenseDate(app);
        assertFalse(LicenseDateStore.isLicenseExpired(app));
        // The test expects a reset to leave the window open.
        LicenseDateStore.resetLicenseDate(app);
        assertFalse(LicenseDateStore.isLicenseExpired(app));
        // A date six days back, written straight into the file and key the store reads, falls
        // outside the window.
        long sixDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6);
        app.getSharedPreferences("MySharedPrefLicense", Context.MODE_PRIVATE).edit()
                .putString("dateKey", String.valueOf(sixDaysAgo)).commit();
        assertTrue(LicenseDateStore.isLicenseExpired(app));
    }
}

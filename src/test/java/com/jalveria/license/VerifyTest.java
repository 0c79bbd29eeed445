/*
 * Drives the CNIC entry screen for each province against the local lookup server, whose pages are
 * built from the licence table. A found CNIC makes the screen start a result activity; the test
 * starts that intent itself and checks the shown fields and the write the database stub logged.
 * Each failure case is checked by the snackbar text it leaves.
 */
package com.jalveria.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityIsbVerifyResult;
import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

import lookup.LookupServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest extends AppHarness {

    @Before
    public void startServers() throws Exception {
        // A fresh server and port for each test; online(true) is set here because one test turns
        // the network off.
        LookupServer.start();
        online(true);
    }

    @After
    public void stopServers() {
        // The https handler stays set, so later connections reach a closed port until the next
        // start.
        LookupServer.stop();
    }

    private ActivityEnterCnic verify(String province, String cnic) {
        ActivityEnterCnic screen = start(ActivityEnterCnic.class, new Intent().putExtra("province", province));
        screen.cnicField.setText(cnic);
        screen.findViewById(R.id.btnScan).performClick();
        return screen;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void punjabCnicOpensItsRecord() throws Exception {
        ActivityEnterCnic screen = verify("PU", "3520212345671");
        // The result screen is started only after the lookup answers, so the test waits for the
        // intent; Robolectric records started intents without launching them, hence the start
        // below.
        Intent result = await(() -> shadowOf(screen).getNextStartedActivity());
        ActivityPunjabVerifyLicense punjab = start(ActivityPunjabVerifyLicense.class, result);
        assertEquals("Email:", text(punjab, R.id.tvFirstName));
        assertEquals("ahmed.raza@example.com", text(punjab, R.id.tvFirstValue));
        // Labels follow the Punjab page's order: Email first, Name fifth, Blood Group tenth, which
        // is why the First, Five and Ten views are read.
        assertEquals("Name:", text(punjab, R.id.tvFiveName));
        assertEquals("Ahmed Raza", text(punjab, R.id.tvFiveValue));
        assertEquals("B+", text(punjab, R.id.tvTenValue));
        // The database stub logs each write as "setValue /path = value"; a push key is '-' and
        // digits.
        assertTrue(databaseLog(), databaseLog().matches("(?s)setValue /punjabverify/-\\d+ = \\{.*Expiry Date=11-03-2029.*"));
    }

    @Test
    public void islamabadCnicOpensItsRecordWithItsRenewalDate() throws Exception {
        ActivityEnterCnic screen = verify("ISB", "6110112345672");
        ActivityIsbVerifyResult isb = start(ActivityIsbVerifyResult.class, await(() -> shadowOf(screen).getNextStartedActivity()));
        assertEquals("Sara Khan", text(isb, R.id.tvName));
        assertEquals("6110112345672", text(isb, R.id.tvCnic));
        // Islamabad and KPK share this screen: its last field shows the renewal date for ISB and
        // the issue district for KPK, with the title set to match.
        assertEquals("Last Renewal Date:", text(isb, R.id.tvTitle));
        assertEquals("05-06-2023", text(isb, R.id.tvLastRenewalDate));
        // Both provinces write under /verify and are told apart by the province entry.
        assertTrue(databaseLog(), databaseLog().matches("(?s)setValue /verify/-\\d+ = \\{.*applicantName=Sara Khan.*"));
        assertTrue(databaseLog().contains("province=ISB"));
    }

    @Test
    public void kpkCnicOpensItsRecordWithItsIssueDistrict() throws Exception {
        ActivityEnterCnic screen = verify("KPK", "1710112345673");
        ActivityIsbVerifyResult kpk = start(ActivityIsbVerifyResult.class, await(() -> shadowOf(screen).getNextStartedActivity()));
        assertEquals("Bilal Afridi", text(kpk, R.id.tvName));
        assertEquals("Gul Afridi", text(kpk, R.id.tvFather));
        assertEquals("PSH-55120", text(kpk, R.id.tvLicenseNo));
        assertEquals("License Issue District:", text(kpk, R.id.tvTitle));
        assertEquals("Peshawar", text(kpk, R.id.tvLastRenewalDate));
        assertTrue(databaseLog(), databaseLog().matches("(?s)setValue /verify/-\\d+ = \\{.*province=KPK.*"));
    }

    @Test
    public void badInputOfflineUnknownAndServerDownEachSayWhy() throws Exception {
        // Twelve digits, one short, is rejected before any request, so the snackbar needs no
        // waiting.
        ActivityEnterCnic screen = verify("PU", "352021234567");
        assertEquals("Please enter valid CNIC", snackbar(screen));

        for (String province : new String[]{"PU", "ISB", "KPK"}) {
            // Thirteen ones match no record, so each server sends its no-record page and nothing
            // is started.
            ActivityEnterCnic unknown = verify(province, "1111111111111");
            assertEquals("Sorry, License not found", await(() -> snackbar(unknown)));
            assertNull(shadowOf(unknown).getNextStartedActivity());
        }

        online(false);
        screen = verify("ISB", "6110112345672");
        assertEquals("Internet connection is not available", snackbar(screen));

        online(true);
        // With the server stopped the connection is refused; the screen must report it and close
        // its loading dialog.
        LookupServer.stop();
        ActivityEnterCnic down = verify("KPK", "1710112345673");
        assertEquals("Sorry, server is not responding please try again later", await(() -> snackbar(down)));
        assertFalse(down.loadingDialog.isShowing());
    }

    @Test
    public void tappingTheBackgroundHidesTheKeyboard() {
        ActivityEnterCnic screen = start(ActivityEnterCnic.class, new Intent().putExtra("province", "PU"));
        InputMethodManager keyboard = app.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so that its hiding can be observed.
        keyboard.showSoftInput(screen.cnicField, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        screen.findViewById(R.id.layScrollEnter).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}

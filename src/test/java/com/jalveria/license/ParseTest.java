/*
 * Tests how ActivityEnterCnic.parseLicenseDetails reads a Punjab page into LicenseDetails, how the
 * KPK listener hands such a page to the Punjab screen, and how that screen stores a partly filled
 * record. The page helper builds each page so that every pair's label and value show its position.
 */
package com.jalveria.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.driving.license.details.LicenseDetails;
import app.verify.CnicKpkSuccessListener;

import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityPunjabVerifyLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseTest extends AppHarness {

    /** A Punjab page: a list item before the marker, then the "User Information" list. */
    private static String page(int items, String email) {
        // The Menu item before the marker must not be read, so parsing has to start at "User
        // Information".
        StringBuilder page = new StringBuilder("<li><strong>Menu:</strong> x</li><h3>User Information</h3><ul>");
        for (int i = 1; i <= items; i++) {
            // Item i has the label "Label i:" and the value vi, except the first, whose value is
            // the given email; page(3, "e") therefore ends with "Label 3:" and "v3".
            page.append("<li><strong>Label ").append(i).append(":</strong> ").append(i == 1 ? email : "v" + i).append("</li>");
        }
        return page.append("</ul>").toString();
    }

    private ActivityEnterCnic screen() {
        return start(ActivityEnterCnic.class, new Intent().putExtra("province", "KPK"));
    }

    @Test
    public void punjabPageIsReadByPositionFromTheMarker() {
        ActivityEnterCnic screen = screen();
        // Null input, a page without the marker, fewer than four items and a blank first value
        // each give null.
        assertNull(screen.parseLicenseDetails(null));
        assertNull(screen.parseLicenseDetails("<li><strong>Label 1:</strong> e</li>"));
        assertNull(screen.parseLicenseDetails(page(3, "e")));
        assertNull(screen.parseLicenseDetails(page(4, " ")));

        // Eight items fill only the first four pairs: licenseNatureValue is v4, and from
        // driverName on everything stays null.
        LicenseDetails four = screen.parseLicenseDetails(page(8, "e"));
        assertEquals("Label 1:", four.emailLabel);
        assertEquals("v4", four.licenseNatureValue);
        assertNull(four.driverNameLabel);

        // Nine items reach city, the ninth pair, and ten fill bloodGroup as well.
        LicenseDetails nine = screen.parseLicenseDetails(page(9, "e"));
        assertEquals("v9", nine.cityValue);
        assertNull(nine.bloodGroupLabel);

        assertEquals("v10", screen.parseLicenseDetails(page(10, "e")).bloodGroupValue);

        // Dropping the closing strong tag of item 6 leaves only fatherNameValue null; later items
        // keep their positions, so city is still v9.
        LicenseDetails unclosed = screen.parseLicenseDetails(page(10, "e").replace("Label 6:</strong>", "Label 6:"));
        assertNull(unclosed.fatherNameValue);
        assertEquals("v9", unclosed.cityValue);
    }

    @Test
    public void kpkPageWithoutDetailsFallsBackToThePunjabReading() {
        ActivityEnterCnic screen = screen();
        // A KPK response holding a Punjab page opens the Punjab screen with the parsed record,
        // whose seventh pair is the CNIC.
        new CnicKpkSuccessListener(screen).onResponse(page(10, "e"));
        Intent punjab = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPunjabVerifyLicense.class.getName(), punjab.getComponent().getClassName());
        assertEquals("v7", ((LicenseDetails) punjab.getSerializableExtra("data")).driverCnicValue);
    }

    @Test
    public void shortPunjabRecordIsStoredUnderKeysMadeFromItsLabels() {
        LicenseDetails four = screen().parseLicenseDetails(page(4, "e"));
        start(ActivityPunjabVerifyLicense.class, new Intent().putExtra("data", four));
        // Labels become keys the way keyOf makes them, so "Label 1:" gives "Label 1", and the null
        // labels of the unfilled pairs give "unknown" with a null value.
        assertTrue(databaseLog(), databaseLog().contains("Label 1=e"));
        assertTrue(databaseLog().contains("unknown=null"));
    }
}

/*
 * Tests how the app starts: the splash screen handing over to the main screen, and the main
 * screen's update check. Also checks which screen each main-screen card opens and with which
 * province extra. For the web cards it checks that the loaded page matches the province and that
 * nothing opens offline.
 */
package com.jalveria.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityWebViewVerifyLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {

    @Test
    public void splashHandsOverToMainScreenWhichChecksForAnUpdate() throws Exception {
        ActivitySplash splash = start(ActivitySplash.class, new Intent());
        // The splash does not start the main screen at once; await runs the main looper until it
        // does, for at most ten seconds.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(await(() -> splash.isFinishing() ? true : null));

        MainActivity main = start(MainActivity.class, next);
        assertEquals("Driving License", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // MainTaskListener logs each answer of the update check, so this line shows the check
        // reached onSuccess.
        assertTrue(await(() -> ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(item -> item.msg.equals("Update availability: 1")) ? true : null));
    }

    @Test
    public void cnicCardsOpenTheCnicScreenForTheirProvince() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Cards and provinces are paired by index.
        int[] cards = {R.id.btnVerify, R.id.btnIsbVerify, R.id.btnKbkVerify};
        String[] provinces = {"PU", "ISB", "KPK"};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ActivityEnterCnic.class.getName(), intent.getComponent().getClassName());
            assertEquals(provinces[i], intent.getStringExtra("province"));
        }
        Rect shown = new Rect();
        // The scan button must also be visible on screen with a nonzero height, not just present
        // in the layout.
        assertTrue(main.findViewById(R.id.btnScan).getGlobalVisibleRect(shown) && shown.height() > 0);
    }

    @Test
    public void webCardsOpenTheirProvincePageOnlyOnline() {
        // The web cards open their page only with a validated connection, which online(true) sets
        // up.
        online(true);
        MainActivity main = start(MainActivity.class, new Intent());
        int[] cards = {R.id.btnSindhVerify, R.id.btnQuettaVerify, R.id.btnNationalVerify};
        String[] provinces = {"sindh", "quetta", "national"};
        String[] pages = {"https://dls.gos.pk/online-verification.html",
                "https://balochistanpolice.gov.pk/driving-license-verification", "https://dlims.nhmp.gov.pk/"};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(provinces[i], intent.getStringExtra("province"));
            ActivityWebViewVerifyLicense web = start(ActivityWebViewVerifyLicense.class, intent);
            // Each province extra picks its page in ActivityWebViewVerifyLicense, and navigating
            // up finishes that screen.
            assertEquals(pages[i], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            web.onSupportNavigateUp();
            assertTrue(web.isFinishing());
        }

        online(false);
        main.findViewById(R.id.btnSindhVerify).performClick();
        // Offline, the card starts nothing and a snackbar says why.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Internet connection is not available", snackbar(main));
    }
}

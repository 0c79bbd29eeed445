/*
 * Shows a scanned license value, passed in as the "val" extra, one field per line in an Urdu
 * typeface, records each scan under the Firebase "Scan" node, and runs banner, interstitial and
 * rewarded ads. onCreate splits the value into resultText, which onOptionsItemSelected later wraps
 * for sharing or copying. While LicenseDateStore reports the license as expired, the share and
 * copy items instead open a dialog that unlocks them through the rewarded ad prepared by
 * loadRewardedAd.
 */
package com.jalveria.license;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.license.core.InterstitialLoadCallback;
import app.license.core.RewardedAdCallback;
import app.license.AppUtils;
import app.license.LicenseDateStore;
import app.license.WatchAdsCallback;
import app.license.WatchAdsDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import lib.util.DeviceUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActivityScanResult extends AppCompatActivity {

    /**
     * Read by back and up navigation but never assigned in this class; onCreate hands this
     * activity to InterstitialLoadCallback.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set by the load callback in loadRewardedAd and reset to null when loading fails; while it is
     * null, unlocking skips the ad.
     */
    public RewardedAd rewardedAd;
    public AdView adView;

    public String resultText;
    public TextView licenseText;

    /**
     * The toolbar up arrow shows the interstitial when one is present. Otherwise it defers to
     * onBackPressed, whose null check then falls through to default back navigation. It always
     * reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is present, only the ad is shown and this method does not navigate.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // Default back navigation
            getOnBackPressedDispatcher().onBackPressed();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Result");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adView = (AdView)findViewById(R.id.ad_viewCnicReader);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Typeface urduFont = Typeface.createFromAsset(getAssets(),"JameelNooriNastaleeq.ttf");
        licenseText = findViewById(R.id.tvLicense);
        licenseText.setTypeface(urduFont);


        // The caller must supply the "val" extra; both getExtras() and the string are used without
        // a null check.
        String strVal = getIntent().getExtras().getString("val");

        // Separators are tried in the order ; then , then newline then space, and only the first
        // one present is used. For "AB;CD,EF" the split is on ; and gives AB and CD,EF.
        String splitChar = ";";

        // Stays empty when the value contains none of the separators, which sends it to the
        // raw-text branch below.
        String[] strResultArr = new String[0];

        if (strVal.contains(";")) {
            strResultArr = strVal.split(splitChar);
        }
        else if (strVal.contains(",")) {
            splitChar = ",";
            strResultArr = strVal.split(splitChar);
        }
        else if (strVal.contains("\n")) {
            splitChar = "\n";
            strResultArr = strVal.split(splitChar);
        }
        else if (strVal.contains(" ")) {
            splitChar = " ";
            strResultArr = strVal.split(splitChar);
        }

        if (strResultArr != null && strResultArr.length > 0)
        {
            resultText = "";
            // Empty pieces from doubled separators are dropped, and each kept piece ends with a
            // newline. "A;;B" splits into A, empty and B, and shows as A and B on separate lines.
            for (String resultItem : strResultArr) {
                if (resultItem.isEmpty()) continue;
                resultText += resultItem + "\n";
            }
            licenseText.setText(resultText);
        }
        else
        {
            // When no separator is found, for example "ABC123", the value is shown unchanged.
            resultText = strVal;
            licenseText.setText(strVal);
        }

        // Each scan is written under its own generated child of "Scan", holding the device id, the
        // raw unsplit value and a 12-hour timestamp with AM/PM.
        DatabaseReference scanReference = FirebaseDatabase.getInstance().getReference("Scan");


        String deviceId = DeviceUtils.deviceId(this);
        Map<String, String> firebaseTraceData = new HashMap<>();
        firebaseTraceData.put("code", deviceId);
        firebaseTraceData.put("data", strVal);
        // If formatting fails, the record is still written, just without a date field.
        try {
            firebaseTraceData.put("date",
                    (String)DateFormat.format("yyyy/MM/dd hh:mm:ss a", new Date()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // push() generates a new child key on the client; setValue is issued only when a key comes
        // back.
        String firebaseId = scanReference.push().getKey();
        if (firebaseId != null) {
            scanReference.child(firebaseId).setValue(firebaseTraceData);
        }

        AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getResources().getString(R.string.interstitial_ad_unit_id), interstitialAdRequest,
                new InterstitialLoadCallback(this));

        loadRewardedAd();

    }

    /**
     * The rewarded ad arrives asynchronously, so rewardedAd may still be null when the unlock
     * dialog is used.
     */
    public final void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getResources().getString(R.string.video_ad_unit_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.getMessage());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = (RewardedAd) ad;
                        Log.d("TAG", "Ad was loaded.");

                        // The full-screen callback is attached as soon as the ad loads, before any
                        // show() call.
                        rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(ActivityScanResult.this));
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_result_menu, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // The banner pauses before super.onPause, resumes after super.onResume and is destroyed
        // before super.onDestroy, so it is active only while the screen is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Built before the item is inspected: a header, then resultText, then a trailing newline.
        String shareText = "License Information: \n\n";
        shareText += resultText;
        shareText += "\n";
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();

            return true;
        } else if (LicenseDateStore.isLicenseExpired(getApplicationContext())) {
            WatchAdsDialog watchAdsDialog = new WatchAdsDialog(new WatchAdsCallback() {
                @Override
                public void onAdsUnlocked() {
                    // With an ad loaded, unlocking waits for the reward, which then saves a new
                    // license date. Without one, the date is reset at once and the options unlock
                    // with no ad.
                    if (rewardedAd != null) {
                        rewardedAd.show(ActivityScanResult.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                AppUtils.showSnackbar(ActivityScanResult.this, "Share and Copy options are unlocked");
                                LicenseDateStore.saveLicenseDate(ActivityScanResult.this);
                            }
                        });
                    } else {
                        LicenseDateStore.resetLicenseDate(ActivityScanResult.this);
                        AppUtils.showSnackbar(ActivityScanResult.this, "Share and Copy options are unlocked");
                    }
                }
            }, this);
            watchAdsDialog.show();

        }

        else if (item.getItemId() == R.id.actionMenuShare) {
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("text/plain");
            intentShare.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intentShare, "share"));

            return true;
        }
        else if (item.getItemId() == R.id.actionMenuCopy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("License", shareText);
            clipboard.setPrimaryClip(clip);

            AppUtils.showSnackbar(this, "Copied");
            return true;
        }
        // Unmatched items, and the expired-license path above, end here.
        return super.onOptionsItemSelected(item);
    }

}

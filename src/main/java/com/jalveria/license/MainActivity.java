/*
 * Home screen that routes each card or button to a verification flow, runs the camera-permission
 * and scan round trip, loads a banner ad and asks for app-update info. A scan goes from the card
 * click through the camera permission check or request, then to ScannerActivity via scanLauncher.
 * The launcher callback then forwards the scanned "val" string to ActivityScanResult. The web
 * verification buttons require a network connection, and the CNIC-entry cards do not check for
 * one.
 */
package com.jalveria.license;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.license.core.MainTaskListener;
import app.license.AppUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.jalveria.license.scanner.ScannerActivity;
import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityWebViewVerifyLicense;

import com.google.android.gms.ads.AdRequest;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

/**
 * Home screen. It launches the scanner and the verification screens, and listens on the
 * app-update manager's task.
 */
public class MainActivity extends AppCompatActivity {

    public MaterialCardView scanCard;
    public MaterialCardView verifyCard;
    public MaterialCardView isbCard;
    public MaterialCardView kpkCard;
    public AdView adView;

    /**
     * Used both by the scan card click and by onRequestPermissionsResult after a grant.
     */
    public ActivityResultLauncher<Intent> scanLauncher;

    /**
     * Registration runs in the constructor because it must happen before the lifecycle reaches
     * STARTED. Registering later throws.
     */
    public MainActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // The callback uses the raw type, so the result object is cast to ActivityResult. Only
        // RESULT_OK with returned data and a non-null "val" opens the result screen; cancellations
        // and empty scans are dropped without feedback.
        ActivityResultCallback scanResultCallback = new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object o) {
                ActivityResult result = (ActivityResult) o;
                if (result.getResultCode() == RESULT_OK) {
                    Intent resultIntent = result.getData();
                    if (resultIntent != null) {
                        // This null check is what lets ActivityScanResult read "val" without
                        // checking it.
                        String strVal = resultIntent.getExtras().getString("val");
                        if (strVal != null) {
                            Intent resultActivityIntent =
                                    new Intent(MainActivity.this, ActivityScanResult.class);
                            resultActivityIntent.putExtra("val", strVal);
                            startActivity(resultActivityIntent);
                        }

                    }

                }
            }
        };

        // Registers the scan result callback with the activity result registry
        // Launching through this launcher delivers the result to scanResultCallback above.
        scanLauncher = registerForActivityResult(contract, scanResultCallback);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Driving License");
        setSupportActionBar(toolbar);

        scanCard = (MaterialCardView)findViewById(R.id.btnScan);
        verifyCard = (MaterialCardView)findViewById(R.id.btnVerify);
        isbCard = (MaterialCardView)findViewById(R.id.btnIsbVerify);
        kpkCard = (MaterialCardView)findViewById(R.id.btnKbkVerify);
        adView = (AdView)findViewById(R.id.ad_viewMain);

        // The three web-verification buttons differ only in the lower-case "province" value they
        // send to ActivityWebViewVerifyLicense. When offline, they only show a snackbar.
        findViewById(R.id.btnSindhVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ActivityWebViewVerifyLicense.class);
                    intent.putExtra("province", "sindh");
                    startActivity(intent);
                } else {
                    AppUtils.showSnackbar(MainActivity.this, "Internet connection is not available");
                }
            }
        });

        findViewById(R.id.btnQuettaVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ActivityWebViewVerifyLicense.class);
                    intent.putExtra("province", "quetta");
                    startActivity(intent);
                } else {
                    AppUtils.showSnackbar(MainActivity.this, "Internet connection is not available");
                }
            }
        });

        findViewById(R.id.btnNationalVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ActivityWebViewVerifyLicense.class);
                    intent.putExtra("province", "national");
                    startActivity(intent);
                } else {
                    AppUtils.showSnackbar(MainActivity.this, "Internet connection is not available");
                }
            }
        });

        scanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code must match the check in onRequestPermissionsResult, which then
                // launches the scanner itself.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, ScannerActivity.CAMERA_REQUEST_CODE);
                } else {
                    // With the permission already held, the scanner is launched directly, with no
                    // launch options.
                    Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
                    scanLauncher.launch(intent, null);
                }
            }
        });

        // The CNIC-entry cards send the upper-case province codes "PU", "ISB" and "KPK" and,
        // unlike the web buttons, start without a network check.
        verifyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityEnterCnic.class);
                intent.putExtra("province", "PU");
                startActivity(intent);
            }
        });

        isbCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityEnterCnic.class);
                intent.putExtra("province", "ISB");
                startActivity(intent);
            }
        });

        kpkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityEnterCnic.class);
                intent.putExtra("province", "KPK");
                startActivity(intent);
            }
        });

        // The banner is paused, resumed and destroyed in the lifecycle methods below.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Asks the app-update manager for the update info, then listens on the manager's task
        AppUpdateManager manager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
        MainTaskListener taskListener = new MainTaskListener(this, manager);
        // Only a success listener is attached, and it runs on the main thread; a failed
        // update-info lookup gets no handling here.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, taskListener);

    }

    /**
     * Acts only on the camera request code; other codes reach only super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ScannerActivity.CAMERA_REQUEST_CODE) {
            // One permission was requested, so exactly one result is expected; an empty array from
            // a cancelled request counts as a denial.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
                scanLauncher.launch(intent, null);
            } else {
                AppUtils.showSnackbar(this, "Camera permission denied");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, paused before super.onPause and resumed
        // after super.onResume, so it is active only while the screen is in the foreground.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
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

}

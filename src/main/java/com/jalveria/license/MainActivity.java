package com.jalveria.license;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultRegistry$1;
import androidx.appcompat.widget.Toolbar;

import app.license.core.MainTaskListener;
import app.license.AppUtils;

import c.b.c.j;
import c.o.d_2;
import c.o.h;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.jalveria.license.scanner.ScannerActivity;
import com.jalveria.license.verification.ActivityEnterCnic;
import com.jalveria.license.verification.ActivityWebViewVerifyLicense;

import d.c.b.b.a.f_2;
import d.c.b.d.a.a.i;
import d.c.b.d.a.h.q;

/**
 * Home screen. It launches the scanner and the verification screens, and listens on the shared
 * component's task.
 */
public class MainActivity extends j {

    public MaterialCardView scanCard;
    public MaterialCardView verifyCard;
    public MaterialCardView isbCard;
    public MaterialCardView kbkCard;
    public AdView adView;

    public c.a.e.c_2<Intent> scanLauncher;

    /**
     * Registration runs in the constructor because it must happen before the lifecycle reaches
     * STARTED. Registering later throws below.
     */
    public MainActivity() {
        c.a.e.h.c_2 contract = new c.a.e.h.c_2();
        c.a.e.b_2 scanResultCallback = new c.a.e.b_2() {
            @Override
            public void a(Object o) {
                // Only RESULT_OK with a result intent and a non-null "val" extra opens the result
                // screen. Anything else is dropped silently.
                c.a.e.a result = (c.a.e.a) o;
                if (result.o == RESULT_OK) {
                    Intent resultIntent = result.p;
                    if (resultIntent != null) {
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
        c.a.e.e_2 registry = this.v;
        // The counter makes each key unique, e.g. "activity_rq#0" for the first registration.
        String key = "activity_rq#" + u.getAndIncrement();
        h lifecycle = q;
        if (lifecycle.b.compareTo(d_2.b_2.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + this
                    + " is attempting to register while current state is " + lifecycle.b
                    + ". LifecycleOwners must call register before they are STARTED.");
        }
        int requestCode = registry.d(key);
        c.a.e.e_2.c_2 container = registry.d_4.get(key);
        // An existing container for the key is reused so its earlier observers stay attached.
        if (container == null) {
            container = new c.a.e.e_2.c_2(lifecycle);
        }
        ActivityResultRegistry$1 observer = new ActivityResultRegistry$1(registry, key, scanResultCallback, contract);
        container.a.a(observer);
        // The observer is attached to the lifecycle and also kept in the container, which is then
        // stored under the key.
        container.b.add(observer);
        registry.d_4.put(key, container);
        // Launching through this launcher delivers the result to scanResultCallback above.
        scanLauncher = new c.a.e.d_2(registry, key, requestCode, contract);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Driving License");
        r().x(toolbar);

        scanCard = (MaterialCardView)findViewById(R.id.btnScan);
        verifyCard = (MaterialCardView)findViewById(R.id.btnVerify);
        isbCard = (MaterialCardView)findViewById(R.id.btnIsbVerify);
        kbkCard = (MaterialCardView)findViewById(R.id.btnKbkVerify);
        adView = (AdView)findViewById(R.id.ad_viewMain);

        findViewById(R.id.btnSindhVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web verification is not opened offline. The CNIC screens below start without
                // this check.
                if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ActivityWebViewVerifyLicense.class);
                    // Province values differ by screen: lowercase names here, and the codes "PU",
                    // "ISB" and "KPK" for ActivityEnterCnic.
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
                // Request code 103 must match the check in onRequestPermissionsResult, which then
                // launches the scanner itself.
                if (c.i.c.a.a(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    c.i.b.a.c(MainActivity.this, new String[]{Manifest.permission.CAMERA}, 103);
                } else {
                    Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
                    // Must go through scanLauncher rather than startActivity, or the scanned value
                    // never reaches the result callback.
                    scanLauncher.a(intent, null);
                }
            }
        });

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

        kbkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityEnterCnic.class);
                intent.putExtra("province", "KPK");
                startActivity(intent);
            }
        });

        f_2 adRequest = new f_2(new f_2.a());
        adView.b(adRequest);

        // Creates the shared component once, then listens on the manager's task
        d.c.b.d.a.a.d_2 component;
        // Locking on the class keeps two activities from each creating the shared component.
        synchronized (d.c.b.c.a.class) {
            if (d.c.b.c.a.a_4 == null) {
                Context applicationContext = getApplicationContext();
                // The static component takes the application context when one exists, so it does
                // not keep a finished activity alive.
                i module = new i(applicationContext == null ? this : applicationContext);
                d.c.b.c.a.N0(module, i.class);
                d.c.b.c.a.a_4 = new d.c.b.d.a.a.d_2(module);
            }
            component = d.c.b.c.a.a_4;
        }
        d.c.b.d.a.a.b_2 manager = component.f.zza();
        q task = manager.a();
        MainTaskListener taskListener = new MainTaskListener(this, manager);
        task.a(d.c.b.d.a.h.d_2.a, taskListener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 103) {
            // An empty result, as when the request is cancelled, counts as denied.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
                scanLauncher.a(intent, null);
            } else {
                AppUtils.showSnackbar(this, "Camera permission denied");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed or paused before the superclass call, and resumed after it.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }
    }

}

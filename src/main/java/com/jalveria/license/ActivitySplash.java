package com.jalveria.license;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import c.b.c.j;

import d.c.b.b.f.a.av;
import d.c.b.b.f.a.b50;
import d.c.b.b.f.a.cf0;
import d.c.b.b.f.a.f50;
import d.c.b.b.f.a.kt;
import d.c.b.b.f.a.lt;
import d.c.b.b.f.a.mt;
import d.c.b.b.f.a.nt;
import d.c.b.b.f.a.ru;
import d.c.b.b.f.a.wq;

/**
 * Starts Mobile Ads initialization, then opens MainActivity after a fixed delay whether or not
 * initialization has finished.
 */
public class ActivitySplash extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_splash);

        // Empty, so nothing waits for initialization to complete.
        d.c.b.b.a.x.c_2 initializationCompleteCallback = (status) -> {

        };

        // Mobile Ads SDK initialization; while it is running or done, the callback is only queued
        nt settingManager = nt.a();
        synchronized (settingManager.c) {
            if (settingManager.e) {
                nt.a().b.add(initializationCompleteCallback);
            } else if (settingManager.f) {
                settingManager.c();
            } else {
                settingManager.e = true;
                nt.a().b.add(initializationCompleteCallback);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (b50.a == null) {
                        b50.a = new b50();
                    }
                    b50.a.a(this, null);
                    settingManager.d(this);
                    settingManager.d_4.y2(new mt(settingManager));
                    settingManager.d_4.L3(new f50());
                    settingManager.d_4.b();
                    settingManager.d_4.m2(null, new d.c.b.b.d.b_2<>(null));
                    av.a(this);
                    ru<Boolean> flag = av.j3;
                    if (!wq.a.d.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        d.c.b.b.b.a.e4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new lt(settingManager);
                        cf0.a.post(new kt(settingManager, initializationCompleteCallback));
                    }
                } catch (RemoteException e) {
                    d.c.b.b.b.a.D4("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        Thread sideThread = new Thread(){
            @Override
            public void run() {
                super.run();

                try {

                    // 60 sleeps of 50 ms give about 3000 ms before MainActivity opens.
                    for (int delayTime = 0; delayTime < 3000; delayTime += 50) {

                        Thread.sleep(50);


                    }

                    // Reached only if no sleep was interrupted. An interrupt skips opening
                    // MainActivity.
                    Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                    startActivity(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the splash closes even after an interrupt.
                    finish();
                }


            }
        };
        sideThread.start();
    }
}

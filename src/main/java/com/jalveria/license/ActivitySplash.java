/*
 * Splash screen that starts Mobile Ads initialization without waiting for it. A background thread
 * then waits about three seconds before opening MainActivity and closing the splash.
 */
package com.jalveria.license;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ActivitySplash extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_splash);

        OnInitializationCompleteListener initializationCompleteCallback = (status) -> {

        };

        // Mobile Ads SDK initialization; it runs on its own and nothing waits for it
        MobileAds.initialize(this, initializationCompleteCallback);

        Thread sideThread = new Thread(){
            @Override
            public void run() {
                super.run();

                try {

                    // Sixty sleeps of 50 ms add up to 3000 ms.
                    for (int delayTime = 0; delayTime < 3000; delayTime += 50) {

                        Thread.sleep(50);


                    }

                    Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                    startActivity(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on interrupt too, so the splash closes even when MainActivity was never
                    // started.
                    finish();
                }


            }
        };
        sideThread.start();
    }
}

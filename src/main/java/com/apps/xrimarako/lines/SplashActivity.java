/*
 * Shows a themed splash screen and, one second later, starts MainActivity, finishes itself and
 * sets MainImageView's static resetCounter flag. Destroying it sooner cancels that pending launch.
 */
package com.apps.xrimarako.lines;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private final int SCREEN_TIMEOUT = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the splash theme applies to the window.
        setTheme(R.style.SplashTheme);

        try {
            super.onCreate(savedInstanceState);
        }
        catch (Error e) {}

        // Opens the game after one second, leaving the main thread free to draw the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();

                MainImageView.resetCounter = true;
            }
        }, SCREEN_TIMEOUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every queued callback, so leaving early never opens MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}

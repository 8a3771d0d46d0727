package com.apps.xrimarako.lines;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private final int SCREEN_TIMEOUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the splash theme applies to the window.
        setTheme(R.style.SplashTheme);

        try {
            super.onCreate(savedInstanceState);
        }
        catch (Error e) {}

        try {
            // Blocks the calling thread for one second. An interrupt only ends the wait early.
            Thread.sleep(SCREEN_TIMEOUT);
        } catch (InterruptedException e) {
        }

        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Closes the splash so Back does not return to it.
        finish();

        MainImageView.resetCounter = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

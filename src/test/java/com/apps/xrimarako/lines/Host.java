package com.apps.xrimarako.lines;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Does the device's part for the tests and the start: launches SplashActivity, opens the activity
 * that it asks for, runs the main looper a frame at a time and draws the view after each frame,
 * and feeds touches and Back.
 */
final class Host {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final MainImageView view;
    final Bitmap screen;

    Host() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.mainImageView);
        screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        frame();
    }

    /** One frame: the game loop's tick, then the view drawn. */
    void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.TICK_MS));
        view.draw(new Canvas(screen));
    }

    void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** The finger goes down at x1,y1, moves to x2,y2 over ten frames and lifts. */
    void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    void back() {
        activity.onBackPressed();
        frame();
    }

    //Where the menu's bands and the prompts' answers are
    float logoY() { return 2.7f * view.getHeight() / 13f; }
    float playY() { return 5.9f * view.getHeight() / 13f; }
    float safeLineY() { return 8f * view.getHeight() / 13f + 0.6f * view.ballRadius; }
    float leaderboardY() { return 10.75f * view.getHeight() / 13f; }
    float yesX() { return 0.6f * view.getWidth(); }
    float noX() { return 0.85f * view.getWidth(); }
}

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

    static final boolean NATIVE_GRAPHICS = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final MainImageView view;
    Bitmap screen;

    Host() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.mainImageView);
        // The first frame draws the menu, which gives the ball's radius; the game measures on the next.
        frames(2);
    }

    /**
     * One frame: the game loop's tick, then the view drawn. Robolectric's legacy graphics keep a
     * growing text of what is drawn on a bitmap, so they get a new one each frame.
     */
    void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.TICK_MS));
        if (screen == null || !NATIVE_GRAPHICS)
            screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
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

    void startGame() {
        tap(view.getWidth() / 2f, playY());
        frames(20);
    }

    void back() {
        activity.onBackPressed();
        frame();
    }

    /**
     * Plays frames as a player would, the finger dragging the ball towards a way past the line
     * below it (its hole, or beside its ends), until the game is over or the frames run out.
     */
    void play(int count) {
        float finger = view.getWidth() / 2f;
        touch(MotionEvent.ACTION_DOWN, finger, view.getHeight() / 2f);
        for (int i = 0; i < count && MainActivity.playing; i++) {
            float target = view.ballX;
            for (Line line : MainActivity.lineList) {
                if (line.positionVer < view.ballY - 1)
                    continue;
                if (line.holeStart > 0 && !line.allHole)
                    target = (line.holeStart + line.holeEnd) / 2f;
                else if (line.startHor > 3 * view.ballRadius)
                    target = line.startHor / 2f;
                else if (line.endHor < view.getWidth() - 3 * view.ballRadius)
                    target = (line.endHor + view.getWidth()) / 2f;
                break;
            }
            finger += Math.max(-view.ballRadius, Math.min(view.ballRadius, target - view.ballX));
            touch(MotionEvent.ACTION_MOVE, finger, view.getHeight() / 2f);
            frame();
        }
        touch(MotionEvent.ACTION_UP, finger, view.getHeight() / 2f);
    }

    //Where the menu's bands and the prompts' answers are
    float logoY() { return 2.7f * view.getHeight() / 13f; }
    float playY() { return 5.9f * view.getHeight() / 13f; }
    float safeLineY() { return 8f * view.getHeight() / 13f + 0.6f * view.ballRadius; }
    float leaderboardY() { return 10.75f * view.getHeight() / 13f; }
    float yesX() { return 0.6f * view.getWidth(); }
    float noX() { return 0.85f * view.getWidth(); }
}

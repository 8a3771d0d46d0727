/*
 * Replays a scripted session and prints the state after each step. The single test first writes
 * any stored values into the app's preferences and deletes earlier screenshots, then launches a
 * Host and runs 30 frames. Each step token is split and dispatched to Host, and show then prints a
 * one-line summary built by screen, plus any activities started since the last report. The screen
 * is also saved as an image when native graphics are on.
 */
package com.apps.xrimarako.lines;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start: runs the app in its host, Robolectric, on a 720x1280 screen. It feeds the steps of
 * -Dsteps (tap:X,Y  drag:X1,Y1,X2,Y2  back  wait:MS, in pixels and milliseconds, and play:MS, a
 * finger steering the ball towards the way down for MS or until the game ends) and after each
 * prints what the screen holds and any activity that the app asked the host to start. With native
 * graphics (x86) each screen is saved as target/start/NN.png. -Dstored=key=value,... is what the
 * device has stored for the app (safePoint, nextSafePoint, bestScore, score) before it starts.
 * Not part of the test run: mvn -q test -Dsteps="...".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private Host host;
    /**
     * Numbers the saved images in step order, starting at 00.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        String stored = System.getProperty("stored", "").trim();
        if (!stored.isEmpty()) {
            SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                    .getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE).edit();
            for (String pair : stored.split(",")) {
                // Each pair is split on '='; a pair with no '=' or a non-integer value throws and
                // ends the run.
                String[] keyValue = pair.split("=");
                editor.putInt(keyValue[0].trim(), Integer.parseInt(keyValue[1].trim()));
            }
            editor.commit();
        }
        // listFiles gives null when the directory does not exist yet, which the loop guard allows.
        File[] shots = new File("target/start").listFiles();
        for (int i = 0; shots != null && i < shots.length; i++)
            shots[i].delete();
        host = new Host();
        host.frames(30);
        show("start");
        // Steps are separated by any whitespace. An empty property still yields one empty token,
        // which is skipped.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty())
                continue;
            // For example, tap:100,200 splits into tap, 100 and 200.
            String[] words = step.split("[:,]");
            switch (words[0]) {
                case "tap":
                    host.tap(number(words[1]), number(words[2]));
                    break;
                case "drag":
                    host.drag(number(words[1]), number(words[2]), number(words[3]), number(words[4]));
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    // Milliseconds become frames by integer division by TICK_MS, so a wait shorter
                    // than one tick runs no frame.
                    host.frames(Integer.parseInt(words[1]) / MainActivity.TICK_MS);
                    break;
                case "play":
                    host.play(Integer.parseInt(words[1]) / MainActivity.TICK_MS);
                    break;
                default:
                    // An unknown step stops the whole run.
                    throw new IllegalArgumentException("unknown step " + step);
            }
            show(step);
        }
    }

    private static float number(String word) {
        return Float.parseFloat(word);
    }

    private void show(String step) throws IOException {
        MainImageView v = host.view;
        // %-24s pads the step to 24 columns so the screen summaries line up.
        StringBuilder line = new StringBuilder(String.format("%-24s %s | score %d, best %d, lives %d, safe line %d, ball %.0f,%.0f",
                step, screen(), MainActivity.score, MainActivity.bestScore, MainActivity.totalLifes,
                MainActivity.safePoint, v.ballX, v.ballY));
        Intent started;
        // Drains every activity started since the last report, so each one is printed once.
        while ((started = shadowOf(host.activity).getNextStartedActivity()) != null)
            line.append(" | started ").append(started.toUri(0));
        System.out.println(line);
        if (Host.NATIVE_GRAPHICS) {
            File dir = new File("target/start");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", shot++)))) {
                host.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * The checks run from the state that overrides most to the least: a closing activity, then the
     * menu and its prompts, then the in-game overlays, with plain play as the fallback.
     */
    private String screen() {
        MainImageView v = host.view;
        if (host.activity.isFinishing())
            return "closed";
        if (!MainActivity.playing) {
            if (v.showExitMsg)
                return "menu: exit? yes no";
            if (v.showRateMsg)
                return "menu: rate? yes no";
            if (MainActivity.showInformation)
                return "credits";
            // The safe-line text picks, in order: the new safe line just reached, the first one
            // when none is stored, the next one while the safe point is under 800, and otherwise
            // the prompt to start from the safe line.
            String safe = v.showSafePointMsg ? "new safe line " + MainActivity.safePoint
                    : MainActivity.safePoint == 0 ? "first safe line 30"
                    : v.showNextSafeMsg && MainActivity.safePoint < 800 ? "next safe line " + MainActivity.nextSafePoint
                    : "start from safe line";
            return "menu: last score " + MainActivity.score + ", " + safe + (v.showBestScoreMsg ? ", new best" : "");
        }
        if (MainActivity.pause)
            return v.showExitMsg ? "paused: exit? yes no" : "P A U S E D";
        if (MainActivity.gameFinished)
            return "The End";
        if (MainActivity.lost)
            return "lost";
        if (v.startingGameCounter > 0)
            return "starting";
        if (MainActivity.showNextLife)
            return "next life in " + v.remainingSecs;
        if (v.showCongratsText)
            return v.congratsText;
        if (v.showBus)
            return "the bus";
        // The city counts as shown once its top rises above the view's bottom edge.
        if (v.cityY < v.getHeight())
            return "the city";
        return "play";
    }
}

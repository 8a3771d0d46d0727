/*
 * Checks the main menu: its animation loop, the logo and credits, the exit and rate prompts, and
 * that scores survive a new activity. Each test starts from a fresh Host created in launch, acts
 * through touch, tap and back, and then runs frames so that the view handles the input before the
 * asserts read its flags. A press marks a band as pressed on ACTION_DOWN, and the action fires
 * only on an ACTION_UP in the same band.
 */
package com.apps.xrimarako.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private Host host;
    /**
     * The horizontal middle of the view, used as the x of every tap on a menu band.
     */
    private float x;

    @Before
    public void launch() {
        host = new Host();
        x = host.view.getWidth() / 2f;
    }

    @Test
    public void theLoopBuildsTheLogoAndMovesTheCloudsAndTheLines() {
        int counter = host.view.mainThreadCounter;
        float cloud = host.view.cloud1X;
        // The fourth menu line serves as a sample of the moving lines.
        Line line = MainActivity.mainLineList.get(3);
        float y = line.positionVer, angle = line.actualAngleValue;
        host.frames(10);
        // Each frame adds exactly one to the loop counter.
        assertEquals(counter + 10, host.view.mainThreadCounter);
        assertTrue(host.view.cloud1X > cloud);
        assertTrue(line.positionVer < y);
        assertNotEquals(angle, line.actualAngleValue, 0.01);
        assertTrue(MainImageView.lineStrokeWidth > 0);
    }

    @Test
    public void aTapOnTheLogoOpensTheCreditsAndATapClosesThem() {
        // Down on the logo marks it pressed; up on it opens the credits and clears the mark.
        host.touch(MotionEvent.ACTION_DOWN, x, host.logoY());
        host.frame();
        assertTrue(host.view.logoPressed);
        host.touch(MotionEvent.ACTION_UP, x, host.logoY());
        host.frame();
        assertTrue(MainActivity.showInformation);
        assertFalse(host.view.logoPressed);

        // While the credits show, a tap on the play band only closes them and starts no game.
        host.tap(x, host.playY());
        assertFalse(MainActivity.showInformation);
        assertFalse(MainActivity.playing);
    }

    @Test
    public void aReleaseOutsideThePressedBandDoesNothing() {
        host.touch(MotionEvent.ACTION_DOWN, x, host.logoY());
        host.frame();
        // The release lands on the play band, not the logo, so neither action fires, yet the
        // pressed mark is still cleared.
        host.touch(MotionEvent.ACTION_UP, x, host.playY());
        host.frames(2);
        assertFalse(MainActivity.showInformation);
        assertFalse(MainActivity.playing);
        assertFalse(host.view.logoPressed);
    }

    @Test
    public void backAsksToExitNoStaysYesCloses() {
        host.back();
        assertTrue(host.view.showExitMsg);
        // On the exit prompt, no keeps the activity running and yes finishes it.
        host.tap(host.noX(), host.view.messageY);
        assertFalse(host.view.showExitMsg);
        assertFalse(host.activity.isFinishing());

        host.back();
        host.tap(host.yesX(), host.view.messageY);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void rateYesOpensTheStorePageNoDoesNot() {
        host.view.showRateMsg = true;   // as the menu after the level's end shows it
        host.tap(host.noX(), host.view.messageY);
        assertFalse(host.view.showRateMsg);
        // Answering no starts no activity.
        assertNull(shadowOf(host.activity).getNextStartedActivity());

        host.view.showRateMsg = true;
        // Yes follows the press-then-release rule, like the logo.
        host.touch(MotionEvent.ACTION_DOWN, host.yesX(), host.view.messageY);
        host.frame();
        assertTrue(host.view.ratePressed);
        host.touch(MotionEvent.ACTION_UP, host.yesX(), host.view.messageY);
        host.frame();
        assertFalse(host.view.showRateMsg);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The store page is addressed by the app's package id.
        assertEquals("market://details?id=com.apps.xrimarako.lines", started.getDataString());
    }

    @Test
    public void theScoresSurviveANewActivity() {
        host.startGame();
        // A short game left by back, back, yes gives a score above zero that is also the best.
        host.play(400);
        host.back();
        host.back();
        host.tap(host.yesX(), host.view.messageY);
        assertFalse(MainActivity.playing);
        int score = MainActivity.score;
        assertTrue(score > 0);
        assertEquals(score, MainActivity.bestScore);

        host.controller.pause().stop().destroy();
        // Setting both to -1 after the destroy proves that the new Host loads them from storage.
        MainActivity.score = MainActivity.bestScore = -1;
        new Host();
        assertEquals(score, MainActivity.score);
        assertEquals(score, MainActivity.bestScore);
    }
}

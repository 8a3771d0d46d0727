/*
 * Starts a game from the last safe line, plays it through the level's end, and checks the finish,
 * the menu that follows, the colour scheme and the flying objects. Each test launches a fresh
 * Host, so the activity's onCreate reads the preferences that the setup stores.
 */
package com.apps.xrimarako.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.LinearGradient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinishTest {

    private Host host;

    @Before
    public void launchWithTheLastSafeLine() {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE).edit()
                .putInt("safePoint", MainActivity.LAST_SAFE_LINE).putInt("nextSafePoint", MainActivity.LAST_SAFE_LINE + MainActivity.FIRST_SAFE_LINE)
                .putInt("bestScore", 100).commit();
        host = new Host();
    }

    @Test
    public void pastTheLastLineTheBusTakesTheBallAndTheEndLeadsToTheMenu() {
        host.tap(host.view.getWidth() / 2f, host.safeLineY());
        // Each flag is ORed over the frames, since each stage of finishTick lasts only some of
        // them.
        boolean city = false, pan = false, busHasBall = false, congratulations = false, circles = false, end = false;
        for (int i = 0; i < 10000 && MainActivity.playing; i++) {
            host.play(1);
            city |= host.view.cityY == -host.view.getHeight();
            pan |= host.view.cityStart < 0;
            // The bus has the ball once busStart is at most 2w/3, where finishTick puts the ball
            // beside it.
            busHasBall |= host.view.showBus && host.view.busStart <= 2f * host.view.getWidth() / 3f;
            congratulations |= host.view.showCongratsText && host.view.textCounter > 400;
            circles |= MainActivity.finishedCounter > 100;
            end |= MainActivity.gameFinished;
        }
        assertTrue(city && pan && busHasBall && congratulations && circles && end);
        assertTrue(MainActivity.showMain);
        assertEquals(MainActivity.LAST_LINE, MainActivity.score);
        // The best score is 820 because the final score of 820 beat the stored 100.
        assertEquals(MainActivity.LAST_LINE, MainActivity.bestScore);
        assertTrue(host.view.showRateMsg);
    }

    @Test
    public void theColourSchemeReachesTheViewAndObjectsFly() {
        LinearGradient menu = host.view.backGradient;
        host.tap(host.view.getWidth() / 2f, host.safeLineY());
        assertEquals(4, MainActivity.colorScheme);
        assertFalse(host.view.refreshValues);
        assertNotSame(menu, host.view.backGradient);

        // After the 20 frames of the start animation, moveObject counts only frames of play, so
        // the 600th launches an object with id 600 / 600 % 5 + 1 = 2.
        host.frames(20);
        host.play(600);
        assertTrue(host.view.object1ID >= 1 && host.view.object1ID <= 5);
        float x = host.view.object1X;
        host.play(1);
        assertTrue(host.view.object1X > x);
    }
}

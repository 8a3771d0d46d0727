/*
 * Checks that the menu's leaderboard band acts only when the finger goes down and comes up inside
 * it, and that it then submits the stored best score and opens the board.
 */
package com.apps.xrimarako.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void aTapOnTheBandSubmitsTheBestScoreAndShowsTheBoard() {
        // Stored before launch, so onCreate loads 77 as the best score.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE)
                .edit().putInt("bestScore", 77).commit();
        Host host = new Host();
        float x = host.view.getWidth() / 2f;

        host.touch(MotionEvent.ACTION_DOWN, x, host.leaderboardY());
        host.frame();
        assertTrue(host.view.leaderboardPressed);
        // Lifting in the play band opens nothing, because the press was not there, and the pressed
        // flags are cleared.
        host.touch(MotionEvent.ACTION_UP, x, host.playY());
        host.frame();
        assertNull(shadowOf(host.activity).getNextStartedActivity());

        host.tap(x, host.leaderboardY());
        Intent board = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, board.getAction());
        // The started intent's score extra must be 77, the best score that showLeaderboard
        // submitted.
        assertEquals(77L, board.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
    }
}

/*
 * Checks play from start to end: starting a game, steering, landing on and falling past lines,
 * losing lives, pausing and leaving. A game starts either from a tap on the play band or from
 * Host.startGame. onlyLine replaces the game's lines with one plain line just under the ball, so
 * landing and falling can be checked on their own. Time passes only through frame, frames and
 * play, so all waits are counted in frames.
 */
package com.apps.xrimarako.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private Host host;
    private float x;

    @Before
    public void launch() {
        host = new Host();
        x = host.view.getWidth() / 2f;
    }

    @Test
    public void aTapOnThePlayBandStartsAGameWhoseScoreRises() {
        host.touch(MotionEvent.ACTION_DOWN, x, host.playY());
        host.frame();
        assertTrue(host.view.playPressed);
        host.touch(MotionEvent.ACTION_UP, x, host.playY());
        host.frame();
        assertTrue(MainActivity.playing);
        assertFalse(MainActivity.showMain);
        assertEquals(3, MainActivity.totalLifes);
        // startingGameCounter begins at 20 and drops by one each frame; after it reaches 0 the
        // lines move up.
        assertEquals(20, host.view.startingGameCounter);
        host.frames(20);
        assertEquals(0, host.view.startingGameCounter);

        float y = MainActivity.lineList.get(0).positionVer;
        host.frame();
        assertTrue(MainActivity.lineList.get(0).positionVer < y);
        // play steers the ball for 300 ticks, long enough to score.
        host.play(300);
        assertTrue(MainActivity.score > 0);
    }

    @Test
    public void aDragMovesTheBallSidewaysBetweenTheWalls() {
        host.startGame();
        float ballX = host.view.ballX;
        // A drag 50 pixels to the left moves the ball exactly 50 pixels left.
        host.drag(200, 300, 150, 300);
        assertEquals(ballX - 50, host.view.ballX, 0.5);
        host.drag(300, 300, -1000, 300);
        // A drag far past the left wall stops the ball where its edge meets the wall's stroke:
        // half the stroke width plus the radius from 0.
        assertEquals(MainImageView.lineStrokeWidth / 2f + host.view.ballRadius, host.view.ballX, 0.01);
    }

    @Test
    public void losingEveryLifeShowsTheLostScreenThenTheMenuWithTheBestKept() {
        host.startGame();
        // Without steering the ball is lost within 5000 frames; the bound keeps a failing run from
        // hanging.
        for (int i = 0; i < 5000 && !MainActivity.lost; i++)
            host.frame();
        assertTrue(MainActivity.lost);
        assertEquals(0, MainActivity.totalLifes);
        // The lost screen gives way to the menu within 200 frames.
        for (int i = 0; i < 200 && MainActivity.playing; i++)
            host.frame();
        assertTrue(MainActivity.showMain);
        assertFalse(MainActivity.lost);
        assertTrue(MainActivity.score > 0);
        assertEquals(MainActivity.score, MainActivity.bestScore);
        assertTrue(host.view.showBestScoreMsg);
        assertTrue(host.view.showBall);
        // The best score is also written to preferences under bestScore.
        assertEquals(MainActivity.score, host.activity.getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE).getInt("bestScore", 0));
    }

    @Test
    public void backPausesATapResumesAndExitGoesToTheMenu() {
        host.startGame();
        host.back();
        assertTrue(MainActivity.pause);
        float lineY = MainActivity.lineList.get(0).positionVer, ballY = host.view.ballY;
        // While paused, ten frames move neither the line nor the ball.
        host.frames(10);
        assertEquals(lineY, MainActivity.lineList.get(0).positionVer, 0);
        assertEquals(ballY, host.view.ballY, 0);
        // Any tap resumes play; x simply serves as both coordinates.
        host.tap(x, x);
        assertFalse(MainActivity.pause);

        host.back();
        // The first back pauses and the second asks to exit; no goes back to unpaused play.
        host.back();
        assertTrue(host.view.showExitMsg);
        host.tap(host.noX(), host.view.messageY);
        assertFalse(MainActivity.pause);
        assertTrue(MainActivity.playing);

        host.back();
        host.back();
        host.tap(host.yesX(), host.view.messageY);
        assertFalse(MainActivity.playing);
        assertTrue(MainActivity.showMain);

        host.startGame();
        // The activity's own pause also pauses a running game.
        host.controller.pause();
        assertTrue(MainActivity.pause);
    }

    /** The only line under the ball, a little below it. */
    private Line onlyLine(float startUnits, float endUnits, int holeStart) {
        float u = Line.spacingHor;
        // The line is 20 pixels under the ball, with no tilt, turning, expanding, elevator or
        // extra life.
        Line line = new Line(startUnits * u, endUnits * u, host.view.ballY + 20, 0, 0, holeStart, 0, 0, 0, false, 0);
        MainActivity.lineList.clear();
        MainActivity.lineList.add(line);
        return line;
    }

    @Test
    public void theBallStopsOnASolidPartAndFallsThroughAHoleOrPastAnEnd() {
        host.startGame();
        float u = Line.spacingHor;
        Line line = onlyLine(0, 20, 3);
        // The drag covers the gap between the ball and unit 10, so the ball rests on a solid part
        // there.
        host.drag(200, 300, 200 + 10 * u - host.view.ballX, 300);
        host.frames(10);
        assertEquals(line.positionVer, host.view.ballY, 0.01);

        // Moved to unit 4 on a line with holeStart 3, the ball falls through the hole.
        host.drag(200, 300, 200 + 4 * u - host.view.ballX, 300);
        host.frames(10);
        assertTrue(host.view.ballY > line.positionVer + host.view.ballRadius);

        // A line that starts at unit 12 leaves the ball, still near unit 4, past its left end.
        line = onlyLine(12, 20, -1);
        host.frames(10);
        assertTrue(host.view.ballY > line.positionVer + host.view.ballRadius);
    }

    @Test
    public void aLifeIsLostOnlyOffTheTopAndTheCountdownRunsBeforePlayGoesOn() {
        host.startGame();
        Line line = onlyLine(0, 20, -1);
        // The line carries the ball upward; lives stay at 3 until the line goes off the top.
        while (line.positionVer > 0) {
            assertEquals(3, MainActivity.totalLifes);
            host.frame();
        }
        // Going off the top costs one life and starts a countdown at 3 seconds.
        assertEquals(2, MainActivity.totalLifes);
        assertTrue(MainActivity.showNextLife);
        assertEquals(3, host.view.remainingSecs);

        float y = MainActivity.lineList.get(0).positionVer;
        // After 179 more frames the count shows 1 and the line has not moved. One more frame ends
        // the countdown, so it lasts 180 frames, or 60 a second.
        host.frames(179);
        assertTrue(MainActivity.showNextLife);
        assertEquals(1, host.view.remainingSecs);
        assertEquals(y, MainActivity.lineList.get(0).positionVer, 0);
        host.frame();
        assertFalse(MainActivity.showNextLife);
        host.frame();
        assertTrue(MainActivity.lineList.get(0).positionVer < y);
    }
}

/*
 * Checks how single lines behave inside a running game: holes, tilt and turning, expanding ends,
 * elevators, extra lives and safe lines. Most tests call gameWith, which starts a fresh game,
 * makes one chosen line the whole of the static MainActivity.lineList and puts the ball just above
 * it. The test then runs frames and reads the line's and the view's fields. Lines are placed in
 * units of Line.spacingHor, with 0 to 20 units used as the full width.
 */
package com.apps.xrimarako.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Set by gameWith or by the test itself; ballBelow reads its view, so a Host must exist before
     * that helper is called.
     */
    private Host host;

    /** A game with the given line, in grid units, as the only one, at y just under the ball. */
    private Line gameWith(float y, float startUnits, float endUnits, float angle, float moving, int holeStart,
                          float elevatorStartUnits, float elevatorEndUnits, float extraLifeUnits) {
        host = new Host();
        host.startGame();
        float u = Line.spacingHor;
        // The 0 after holeStart is the expand value that anExpandingLineStaysBetweenItsBounds
        // varies, so this line does not expand.
        Line line = new Line(startUnits * u, endUnits * u, y, angle, moving, holeStart, 0,
                elevatorStartUnits * u, elevatorEndUnits * u, true, extraLifeUnits);
        // Clearing first makes this the only line the ball can land on.
        MainActivity.lineList.clear();
        MainActivity.lineList.add(line);
        // The ball starts one pixel above the line (y grows downward), so it lands on the line in
        // the first frames.
        host.view.ballY = y - 1;
        return line;
    }

    private boolean ballBelow(Line line) {
        // True only once the ball's centre is more than a radius below the line. For example, a
        // line at 300 with radius 10 needs ballY above 310, so a ball resting on the line never
        // counts.
        return host.view.ballY > line.positionVer + host.view.ballRadius;
    }

    @Test
    public void anAllHoleLineGivesWayOnceTheBallIsOnIt() {
        // holeStart 0 on a line spanning 0 to 20 units makes the whole line a hole. The loop stops
        // at 40 frames so that a line which never gives way fails the assert instead of hanging.
        Line line = gameWith(300, 0, 20, 0, 0, 0, 0, 0, 0);
        for (int i = 0; i < 40 && !line.holeReleased; i++)
            host.frame();
        assertTrue(line.holeReleased);
        assertEquals(line.positionVer, host.view.ballY, 0.01);
        host.frames(5);
        // The hole fades from full opacity: it is below 255 after 5 frames and at 0 after 25, by
        // which time the ball has dropped through.
        assertTrue(line.holeOpacity < 255);
        host.frames(20);
        assertEquals(0, line.holeOpacity);
        assertTrue(ballBelow(line));
    }

    @Test
    public void tiltedAndTurningLinesLetTheBallGo() {
        // Angle 12 with no turning and holeStart -1 (no hole), so only the slope can drop the
        // ball.
        Line line = gameWith(300, 5, 15, 12, 0, -1, 0, 0, 0);
        float ballX = host.view.ballX;
        host.frames(100);
        assertTrue(host.view.ballX < ballX);   // down the slope, to the left
        assertTrue(ballBelow(line));

        // Angle 0 with moving 1.5: the line turns by itself until its angle passes 100 and tips
        // the ball off.
        line = gameWith(300, 4, 16, 0, 1.5f, -1, 0, 0, 0);
        host.frames(100);
        assertTrue(line.actualAngleValue > 100);
        assertTrue(ballBelow(line));
    }

    @Test
    public void anExpandingLineStaysBetweenItsBounds() {
        int w = 400;
        // Set by hand because no game is started here; with w 400 one unit is 20 pixels.
        Line.spacingHor = w / 20f;
        float u = Line.spacingHor;
        for (int anchor = 0; anchor <= 20; anchor += 5) {
            // Each anchor at 0, 5, 10, 15 and 20 gets expand value 1, and anchor 10 is also tried
            // with value 2.
            for (int value = 1; value <= (anchor == 10 ? 2 : 1); value++) {
                // Start and end both sit at the anchor, so the line begins with zero length.
                Line line = new Line(anchor * u, anchor * u, 100, 0, 0, -1, value, 0, 0, false, 0);
                float longest = 0;
                boolean shrank = false;
                for (int i = 0; i < 1000; i++) {
                    MainActivity.expand(line, w);
                    // expandMin and expandMax are fractions of the width, hence the multiplication
                    // by w.
                    assertTrue(line.startHor >= line.expandMin * w && line.endHor <= line.expandMax * w);
                    longest = Math.max(longest, line.endHor - line.startHor);
                    // A zero length counts as shrinking only after the line has grown, so the
                    // starting length does not count.
                    shrank |= longest > 0 && line.endHor == line.startHor;
                }
                // The longest length reached equals the allowed span. For example, bounds 0.25 and
                // 0.75 give 200 pixels at w 400.
                assertEquals((line.expandMax - line.expandMin) * w, longest, 0.01);
                assertTrue(shrank);
            }
        }
    }

    @Test
    public void anElevatorCarriesTheBallWithinItsRange() {
        // A line from 7 to 13 units with an elevator range of 2 to 18 units, so it can slide 5
        // units each way.
        Line line = gameWith(400, 7, 13, 0, 0, -1, 2, 18, 0);
        // left starts at the widest value and right at 0, so the min and max below record the
        // extremes reached.
        float u = Line.spacingHor, left = 20 * u, right = 0;
        // Five frames let the ball land before its offset along the line is measured.
        host.frames(5);
        float onLine = host.view.ballX - line.startHor;
        for (int i = 0; i < 150; i++) {
            host.frame();
            left = Math.min(left, line.startHor);
            right = Math.max(right, line.endHor);
            // The ball keeps the same offset from the line's start in every frame, so it rides the
            // line rather than sliding on it.
            assertEquals(onLine, host.view.ballX - line.startHor, 0.01);
        }
        // The line reaches each end of its range to within a fifth of a unit and never goes past
        // it.
        assertTrue(left >= 2 * u && left < 2.2f * u);
        assertTrue(right <= 18 * u && right > 17.8f * u);
    }

    @Test
    public void elevatorsSetLeftOrRightSetOffThatWay() {
        host = new Host();
        host.startGame();
        Line left = MainActivity.levelLine(8, 600), right = MainActivity.levelLine(18, 800);
        float leftStart = left.startHor, rightStart = right.startHor;
        MainActivity.lineList.clear();
        MainActivity.lineList.add(left);
        MainActivity.lineList.add(right);
        host.frame();
        assertTrue(left.startHor < leftStart);
        assertTrue(right.startHor > rightStart);
    }

    @Test
    public void anExtraLifeIsTakenOnce() {
        // The extra life sits at unit 10 of a full-width line. A game starts with 3 lives, so
        // taking it gives 4.
        Line line = gameWith(300, 0, 20, 0, 0, -1, 0, 0, 10);
        host.frames(60);
        assertEquals(4, MainActivity.totalLifes);
        assertEquals(0, line.extraLife, 0);
        // With the line's extraLife at 0, another 60 frames on the same line add nothing.
        host.frames(60);
        assertEquals(4, MainActivity.totalLifes);
    }

    @Test
    public void passingASafeLineRecordsItAndARestartShowsIt() {
        host = new Host();
        host.startGame();
        host.play(5000);
        assertEquals(30, MainActivity.safePoint);
        assertEquals(60, MainActivity.nextSafePoint);
        // The first back pauses and the second asks to exit; yes returns to the menu.
        host.back();
        host.back();
        host.tap(host.yesX(), host.view.messageY);
        assertTrue(host.view.showSafePointMsg);   // "new safe line 30"
        // Within 700 frames the menu swaps the new-safe-line message for the next-safe-line one.
        host.frames(700);
        assertFalse(host.view.showSafePointMsg);
        assertTrue(host.view.showNextSafeMsg);    // "next safe line 60"

        host.controller.pause().stop().destroy();
        // Zeroing the statics after the destroy means the values seen by the new Host can only
        // come from what the app stored.
        MainActivity.safePoint = MainActivity.nextSafePoint = 0;
        new Host();
        assertEquals(30, MainActivity.safePoint);
        assertEquals(60, MainActivity.nextSafePoint);
    }

    @Test
    public void aTapOnTheSafeLineBandStartsAtTheSafeLine() {
        host = new Host();
        host.tap(host.view.getWidth() / 2f, host.safeLineY());
        // With nothing stored yet, a tap on the safe-line band starts no game.
        assertFalse(MainActivity.playing);   // no safe line yet

        // The values are written straight into the app's preferences, which the next Host reads at
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE)
                .edit().putInt("safePoint", 30).putInt("nextSafePoint", 60).commit();
        host = new Host();
        host.tap(host.view.getWidth() / 2f, host.safeLineY());
        assertTrue(MainActivity.playing);
        assertTrue(MainActivity.safeActive);
        assertEquals(30, MainActivity.score);
        assertEquals(MainActivity.levelLine(31, 0).holeStart, MainActivity.lineList.get(0).holeStart, 0);
        host.frames(20);
        assertFalse(MainActivity.safeActive);
    }
}

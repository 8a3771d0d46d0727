package com.apps.xrimarako.lines;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import java.util.ArrayList;

/**
 * Runs the game. It holds the static state that MainImageView draws, moves it on one loop on the
 * main thread, and turns touches and Back into the menu's and the game's actions.
 */
public class MainActivity extends AppCompatActivity {

    //State read by the view
    static boolean playing, showMain, showInformation, pause, lost, safeActive, gameFinished, showNextLife;
    static int score, bestScore, totalLifes, safePoint, nextSafePoint, colorScheme, finishedCounter;
    static ArrayList<Line> lineList = new ArrayList<>();       //Lines of the game, ordered by positionVer
    static ArrayList<Line> mainLineList = new ArrayList<>();   //Lines moving behind the menu

    //The level
    static final int FIRST_SAFE_LINE = 30;   //Safe lines are every 30 lines from 30 on
    static final int LAST_SAFE_LINE = 810;
    static final int LAST_LINE = 820;        //Past this line the city comes in

    static final int TICK_MS = 16;           //One frame of the game loop
    static final String PREFS = "lines";

    MainImageView mainImageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable gameLoop = new Runnable() {
        @Override
        public void run() {
            tick();
            mainImageView.invalidate();
            handler.postDelayed(this, TICK_MS);
        }
    };

    private float lineGap, riseSpeed;   //Vertical distance between lines, and how far they rise each frame
    private int nextLineNumber;         //Level number of the next line to enter from below
    private int firstLineNumber;        //Level number of lineList's first line
    private float ballSpeed;            //Vertical speed of the falling ball
    private Line ground;                //The line that the ball rests on, or null while it falls
    private int lostCounter;            //Frames the lost screen has been shown
    private int startRequest = -1;      //The line that a tap asked to start a game after, or -1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainImageView = findViewById(R.id.mainImageView);
        mainImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onScreenTouch(event);
            }
        });

        playing = false; showMain = true; showInformation = false; pause = false; lost = false;
        safeActive = false; gameFinished = false; showNextLife = false; finishedCounter = 0;
        colorScheme = 0; totalLifes = 0;
        lineList.clear();
        mainLineList.clear();
        SharedPreferences preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
        bestScore = preferences.getInt("bestScore", 0);
        score = preferences.getInt("score", 0);
        safePoint = preferences.getInt("safePoint", 0);
        nextSafePoint = preferences.getInt("nextSafePoint", FIRST_SAFE_LINE);

        handler.postDelayed(gameLoop, TICK_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playing)
            pause = true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(gameLoop);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (playing && !pause)
            pause = true;
        else
            mainImageView.showExitMsg = true;
    }

    /**
     * One frame. Nothing runs until the view has drawn its first menu frame, which gives the
     * ball's radius.
     */
    void tick() {
        int w = mainImageView.getWidth(), h = mainImageView.getHeight();
        if (w == 0 || mainImageView.ballRadius <= 0)
            return;
        if (mainLineList.isEmpty())
            measured(w, h);

        if (playing && pause)
            return;
        // A game starts on a frame of its own, so that the view draws the start animation's first
        // frame at 20.
        if (startRequest >= 0) {
            startGame(startRequest);
            startRequest = -1;
            return;
        }
        moveClouds(w);
        if (playing)
            playTick(w, h);
        else
            menuTick(h);
    }

    /** Sets what depends on the view's size: the grid unit, the walls, the clouds and the menu's lines. */
    private void measured(int w, int h) {
        Line.spacingHor = w / 20f;
        MainImageView.lineStrokeWidth = (int) (mainImageView.ballRadius / 2f);
        lineGap = h / 5f;
        riseSpeed = h / 500f;
        mainImageView.cloud1X = 0.1f * w; mainImageView.cloud1Y = 0.08f * h;
        mainImageView.cloud2X = 0.6f * w; mainImageView.cloud2Y = 0.2f * h;
        mainImageView.cloud3X = 0.3f * w; mainImageView.cloud3Y = 0.45f * h;
        mainImageView.cloud4X = 0.8f * w; mainImageView.cloud4Y = 0.7f * h;
        for (int i = 0; i < 7; i++)
            mainLineList.add(new Line(4 * Line.spacingHor, 16 * Line.spacingHor, i * h / 6f, 30 * i,
                    i % 2 == 0 ? 0.5f : -0.5f, -1, 0, 0, 0, false, 0));
    }

    private void moveClouds(int w) {
        float step = w / 1500f, out = -w / 8f;
        MainImageView v = mainImageView;
        v.cloud1X = v.cloud1X > w ? out : v.cloud1X + step;
        v.cloud2X = v.cloud2X > w ? out : v.cloud2X + step;
        v.cloud3X = v.cloud3X > w ? out : v.cloud3X + 1.5f * step;
        v.cloud4X = v.cloud4X > w ? out : v.cloud4X + 1.5f * step;
    }

    /**
     * The menu: the counter builds the logo and times the hints, and the background lines rise
     * and turn, the top one going round to the bottom.
     */
    private void menuTick(int h) {
        int counter = ++mainImageView.mainThreadCounter;
        if (counter == 700)
            mainImageView.showSafePointMsg = false;
        mainImageView.showNextSafeMsg = counter >= 700 && counter < 1000;
        for (Line line : mainLineList) {
            line.positionVer -= h / 1000f;
            line.actualAngleValue += line.movingValue;
        }
        if (mainLineList.get(0).positionVer < 0) {
            Line top = mainLineList.remove(0);
            top.positionVer = mainLineList.get(mainLineList.size() - 1).positionVer + h / 6f;
            mainLineList.add(top);
        }
    }

    /**
     * Line number n of the level, 1 to LAST_LINE, made from n in grid units at positionVer. Most
     * lines have a two-unit hole; the rest are of the other kinds, in turn.
     */
    static Line levelLine(int n, float positionVer) {
        float u = Line.spacingHor;
        int hole = 1 + n * 7 % 17;
        if (n % FIRST_SAFE_LINE == 0 && n <= LAST_SAFE_LINE)   // safe line
            return new Line(0, 20 * u, positionVer, 0, 0, hole, 0, 0, 0, false, -1);
        switch (n % 10) {
            case 2:   // all hole: gives way once the ball is on it
                return new Line(0, 20 * u, positionVer, 0, 0, 0, 0, 0, 0, false, 0);
            case 4:   // tilted: the ball slides off an end
                return new Line(5 * u, 15 * u, positionVer, n % 20 < 10 ? 12 : -12, 0, -1, 0, 0, 0, false, 0);
            case 5:   // an extra life on every fiftieth line, away from the hole
                return new Line(0, 20 * u, positionVer, 0, 0, hole, 0, 0, 0, false, n % 50 == 25 ? (hole + 8) % 18 + 1 : 0);
            case 6:   // turning: drops the ball as it stands up
                return new Line(4 * u, 16 * u, positionVer, 0, n % 20 < 10 ? 1.5f : -1.5f, -1, 0, 0, 0, false, 0);
            case 7:   // expanding from one of the points that the expand rules know
                int anchor = 5 * (n / 10 % 5);
                return new Line(anchor * u, anchor * u, positionVer, 0, 0, -1, anchor == 10 && n % 20 == 17 ? 2 : 1, 0, 0, false, 0);
            case 8:   // elevator
                return new Line(7 * u, 13 * u, positionVer, 0, 0, -1, 0, 2 * u, 18 * u, n % 20 < 10, 0);
            case 9:   // hidden
                return new Line(0, 20 * u, positionVer, 0, 0, hole, 0, 0, 0, false, 40);
            default:
                return new Line(0, 20 * u, positionVer, 0, 0, hole, 0, 0, 0, false, 0);
        }
    }

    /** Starts a game after line fromLine of the level: 0 from the start, or a safe point. */
    private void startGame(int fromLine) {
        int w = mainImageView.getWidth(), h = mainImageView.getHeight();
        MainImageView v = mainImageView;
        playing = true; showMain = false; pause = false; lost = false; gameFinished = false;
        showNextLife = false; showInformation = false;
        safeActive = fromLine > 0;
        score = fromLine; totalLifes = 3; finishedCounter = 0;
        v.startingGameCounter = 20;
        v.showBestScoreMsg = false; v.showBall = false; v.showSafePointMsg = false;
        v.showBus = false; v.busStart = 10000; v.showCongratsText = false; v.textCounter = 0;
        v.cityY = h; v.cityStart = 0;
        v.object1ID = 0; v.objectCounter = 0;
        v.ballX = w / 2f; v.ballY = h / 4f; v.firstX = v.lastX = 0;
        ballSpeed = 0; ground = null;
        lineList.clear();
        firstLineNumber = nextLineNumber = fromLine + 1;
        addLines(h / 2f, h);
        setColorScheme();
    }

    /** Adds the level's next lines below the last one, the first at firstY, until they pass the bottom. */
    private void addLines(float firstY, int h) {
        while (nextLineNumber <= LAST_LINE && (lineList.isEmpty() || lineList.get(lineList.size() - 1).positionVer < h + lineGap)) {
            float y = lineList.isEmpty() ? firstY : lineList.get(lineList.size() - 1).positionVer + lineGap;
            lineList.add(levelLine(nextLineNumber++, y));
        }
    }

    /** Each fifth of the way through the level has its own colour scheme. */
    private void setColorScheme() {
        int scheme = Math.min(score / 200, 4);
        if (scheme != colorScheme) {
            colorScheme = scheme;
            mainImageView.refreshValues = true;
        }
    }

    private void playTick(int w, int h) {
        MainImageView v = mainImageView;
        if (v.startingGameCounter > 0) {
            // The lines are put in place while the start animation runs.
            if (--v.startingGameCounter == 0)
                safeActive = false;
            return;
        }
        if (showNextLife) {
            if (++v.timerCounter >= 60) {
                v.timerCounter = 0;
                if (--v.remainingSecs <= 0)
                    showNextLife = false;
            }
            return;
        }
        if (lost) {
            if (++lostCounter > 120)
                toMenu();
            return;
        }

        moveObject(w, h);
        moveLines(w);
        moveBall(w, h);
        countScore();
        while (!lineList.isEmpty() && lineList.get(0).positionVer < 0) {
            lineList.remove(0);
            firstLineNumber++;
        }
        addLines(h, h);
        setColorScheme();

        if (v.ballY < 0)
            loseLife(w, h);
        else if (score >= LAST_LINE)
            finishTick(w, h);
    }

    /** Now and then one of the five flying objects crosses the sky. */
    private void moveObject(int w, int h) {
        MainImageView v = mainImageView;
        v.objectCounter++;
        if (v.object1ID == 0 && v.objectCounter % 600 == 0) {
            v.object1ID = v.objectCounter / 600 % 5 + 1;
            v.object1X = -w / 12f;
            v.object1Y = (v.objectCounter / 600 % 3 + 1) * h / 12f;
        } else if (v.object1ID != 0) {
            v.object1X += w / 400f;
            if (v.object1X > w)
                v.object1ID = 0;
        }
    }

    /** The lines rise and each kind acts: turning, expanding, carrying, giving way. */
    private void moveLines(int w) {
        float step = Line.spacingHor / 10f;
        for (Line line : lineList) {
            line.positionVer -= riseSpeed;
            line.actualAngleValue += line.movingValue;
            if (line.expandValue != 0)
                expand(line, w);
            if (line.elevatorEnd > line.elevatorStart) {
                float dx = line.elevatorDirectionHor * step;
                if (line.startHor + dx < line.elevatorStart || line.endHor + dx > line.elevatorEnd) {
                    line.elevatorDirectionHor = -line.elevatorDirectionHor;
                    line.elevatorDirectionVer = -line.elevatorDirectionVer;
                    dx = -dx;
                }
                line.startHor += dx;
                line.endHor = line.startHor + line.elevatorSize * Line.spacingHor;
                line.positionVer += line.elevatorDirectionVer * step / 2f;
                if (line == ground)
                    mainImageView.ballX += dx;
            }
            if (line.holeReleased)
                line.holeOpacity = Math.max(0, line.holeOpacity - 15);
        }
    }

    /**
     * An expanding line grows from where it is towards expandMin and expandMax of the width while
     * expandValue is positive; at both bounds expandValue turns negative and it shrinks to a
     * point, then grows again.
     */
    static void expand(Line line, int w) {
        float step = line.expandValue * Line.spacingHor / 10f;
        line.startHor = Math.max(line.startHor - step, line.expandMin * w);
        line.endHor = Math.min(line.endHor + step, line.expandMax * w);
        if (line.endHor <= line.startHor) {
            line.startHor = line.endHor = (line.startHor + line.endHor) / 2f;
            line.expandValue = -line.expandValue;
        } else if (line.expandValue > 0 && line.startHor <= line.expandMin * w && line.endHor >= line.expandMax * w)
            line.expandValue = -line.expandValue;
    }

    /**
     * The height at which the line holds a ball whose centre is at x, or NaN where the line has
     * no solid part at x: past its turned ends, in its hole, or all of it once an all-hole line
     * has faded.
     */
    static float surface(Line line, float x) {
        double angle = Math.toRadians(line.actualAngleValue);
        float center = line.startHor + (line.endHor - line.startHor) / 2f;
        float half = (line.endHor - line.startHor) / 2f * (float) Math.abs(Math.cos(angle));
        if (x < center - half || x > center + half)
            return Float.NaN;
        if (line.allHole ? line.holeOpacity == 0 : x >= line.holeStart && x <= line.holeEnd)
            return Float.NaN;
        return line.positionVer - (x - center) * (float) Math.tan(angle);
    }

    /**
     * The finger's drag moves the ball sideways between the walls; it falls under gravity onto
     * the highest solid line below it, slides down a tilted one, and the bottom edge holds it.
     */
    private void moveBall(int w, int h) {
        MainImageView v = mainImageView;
        float r = v.ballRadius;
        v.ballX += v.lastX - v.firstX;
        v.firstX = v.lastX;
        if (ground != null)
            v.ballX -= (float) Math.sin(Math.toRadians(ground.actualAngleValue)) * w / 50f;
        float wall = MainImageView.lineStrokeWidth / 2f + r;
        v.ballX = Math.max(wall, Math.min(w - wall, v.ballX));

        ballSpeed += h / 2000f;
        float next = v.ballY + ballSpeed;
        // A line counts if it is below the ball, or was under it before it rose; the one that
        // held the ball also if it turned or moved up to half a radius.
        Line held = ground;
        ground = null;
        for (Line line : lineList) {
            float y = surface(line, v.ballX);
            if (y >= v.ballY - riseSpeed - (line == held ? r / 2f : 1f) && y <= next) {
                next = y;
                ground = line;
            }
        }
        if (next >= h) {
            next = h;
            ballSpeed = 0;
        }
        v.ballY = next;
        if (ground == null)
            return;
        ballSpeed = 0;
        if (ground.allHole)
            ground.holeReleased = true;
        if (ground.extraLife > 0 && Math.abs(ground.extraLife - v.ballX) < 1.5f * r) {
            totalLifes++;
            ground.extraLife = 0;
        }
    }

    /**
     * The score is the level number of the last line that the ball is wholly below. Passing a
     * safe line records it.
     */
    private void countScore() {
        MainImageView v = mainImageView;
        for (int i = 0; i < lineList.size(); i++) {
            Line line = lineList.get(i);
            float lowest = line.positionVer + (line.endHor - line.startHor) / 2f * (float) Math.abs(Math.sin(Math.toRadians(line.actualAngleValue)));
            if (v.ballY - 2f * v.ballRadius <= lowest)
                break;
            int number = firstLineNumber + i;
            if (number <= score)
                continue;
            score = number;
            if (line.extraLife < 0 && number > safePoint) {
                safePoint = number;
                nextSafePoint = number + FIRST_SAFE_LINE;
                v.showSafePointMsg = true;
                getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                        .putInt("safePoint", safePoint).putInt("nextSafePoint", nextSafePoint).apply();
            }
        }
    }

    /** The ball went off the top: the countdown to the next life, or the lost screen. */
    private void loseLife(int w, int h) {
        MainImageView v = mainImageView;
        if (--totalLifes > 0) {
            showNextLife = true;
            v.timerCounter = 0;
            v.remainingSecs = 3;
            v.ballX = w / 2f;
            v.ballY = h / 2f;
            ballSpeed = 0;
        } else {
            lost = true;
            lostCounter = 0;
        }
    }

    /**
     * Past the last line: the city rises into view and pans, the bus comes for the ball and
     * leaves with it, the congratulations scroll, the circles grow, "The End", then the menu.
     */
    private void finishTick(int w, int h) {
        MainImageView v = mainImageView;
        if (v.cityY > -h)
            v.cityY = Math.max(-h, v.cityY - h / 150f);
        else if (v.cityStart > -w) {
            v.cityStart -= w / 150f;
            v.ballX += (5f * w / 6f - v.ballX) / 20f;   // the ball rolls to the bus stop
        } else if (!v.showCongratsText) {
            if (!v.showBus) {
                v.showBus = true;
                v.busStart = w;
            }
            v.busStart -= w / 150f;
            if (v.busStart < -w / 3f) {
                v.showBus = false;
                v.showCongratsText = true;
            }
        } else {
            if (++v.textCounter > 400)
                finishedCounter++;
            if (finishedCounter > 300)
                gameFinished = true;
            if (finishedCounter > 500) {
                toMenu();
                v.showRateMsg = true;
            }
        }
        if (v.busStart <= 2f * w / 3f)   // the bus has the ball
            v.ballX = v.busStart + w / 6f;
    }

    /** Back to the menu, with the last score, and the best one if it was beaten, kept. */
    void toMenu() {
        MainImageView v = mainImageView;
        playing = false; showMain = true; pause = false; lost = false; safeActive = false;
        gameFinished = false; showNextLife = false; finishedCounter = 0;
        v.showExitMsg = false; v.showBus = false; v.showCongratsText = false;
        if (score > bestScore) {
            bestScore = score;
            v.showBestScoreMsg = true;
            v.showBall = true;
        }
        MainImageView.resetCounter = true;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putInt("score", score).putInt("bestScore", bestScore).apply();
    }

    boolean onScreenTouch(MotionEvent event) {
        MainImageView v = mainImageView;
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (playing && !pause) {
            if (action == MotionEvent.ACTION_DOWN)
                v.firstX = v.lastX = x;
            else if (action == MotionEvent.ACTION_MOVE)
                v.lastX = x;
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (v.showExitMsg || showInformation || pause)
                return true;
            if (v.showRateMsg) {
                v.ratePressed = onYes(x, y);
                return true;
            }
            v.logoPressed = inLogoBand(y);
            v.playPressed = inPlayBand(y);
            v.safeLinePressed = inSafeLineBand(y);
            v.leaderboardPressed = inLeaderboardBand(y);
        } else if (action == MotionEvent.ACTION_UP) {
            if (v.showExitMsg) {
                if (onYes(x, y)) {
                    if (playing)
                        toMenu();
                    else
                        finish();
                } else if (onNo(x, y)) {
                    v.showExitMsg = false;
                    pause = false;
                }
            } else if (pause)
                pause = false;
            else if (v.showRateMsg) {
                if (v.ratePressed && onYes(x, y))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                if (onYes(x, y) || onNo(x, y))
                    v.showRateMsg = false;
            } else if (showInformation)
                showInformation = false;
            else if (v.logoPressed && inLogoBand(y)) {
                showInformation = true;
                v.mainThreadCounter = 0;
            } else if (v.playPressed && inPlayBand(y))
                startRequest = 0;
            else if (v.safeLinePressed && inSafeLineBand(y) && safePoint > 0)
                startRequest = safePoint;
            else if (v.leaderboardPressed && inLeaderboardBand(y))
                showLeaderboard();
            v.logoPressed = v.playPressed = v.safeLinePressed = v.leaderboardPressed = v.ratePressed = false;
        }
        return true;
    }

    //The menu's bands and the prompts' answers, where the view draws them
    private boolean inLogoBand(float y) {
        float h = mainImageView.getHeight();
        return y >= 1.8f * h / 13f && y <= 3.6f * h / 13f;
    }

    private boolean inPlayBand(float y) {
        float h = mainImageView.getHeight(), r = mainImageView.ballRadius;
        return y >= 3.8f * h / 13f + 2f * r && y <= 8f * h / 13f - 2f * r;
    }

    private boolean inSafeLineBand(float y) {
        float h = mainImageView.getHeight(), r = mainImageView.ballRadius;
        return y >= 8f * h / 13f - 1.9f * r && y <= 8f * h / 13f + 3.1f * r;
    }

    private boolean inLeaderboardBand(float y) {
        float h = mainImageView.getHeight();
        return y >= 10f * h / 13f && y <= 11.5f * h / 13f;
    }

    private boolean onAnswer(float y) {
        return Math.abs(y - mainImageView.messageY) <= 2.5f * mainImageView.ballRadius;
    }

    private boolean onYes(float x, float y) {
        float w = mainImageView.getWidth();
        return onAnswer(y) && x >= 0.5f * w && x < 0.75f * w;
    }

    private boolean onNo(float x, float y) {
        return onAnswer(y) && x >= 0.75f * mainImageView.getWidth();
    }

    /** Submits the best score to the leaderboard and shows the board. */
    private void showLeaderboard() {
        LeaderboardsClient leaderboards = PlayGames.getLeaderboardsClient(this);
        leaderboards.submitScore(getString(R.string.leaderboard_id), bestScore);
        leaderboards.getLeaderboardIntent(getString(R.string.leaderboard_id))
                .addOnSuccessListener(intent -> startActivity(intent));
    }
}

/*
 * Draws both the main menu and the in-game screen of a ball-and-lines game as one custom
 * ImageView, and onDraw is its only entry point. Most of what it shows comes from static fields of
 * MainActivity (playing, showMain, lost, pause, scores, line lists) and from package-visible
 * fields of this view that other code writes, such as cloud, ball and object positions, press
 * flags and counters. The first frame after refreshValues is set picks colors for
 * MainActivity.colorScheme and decodes the bitmaps at the current size. Every later frame then
 * draws either the menu, whose logo and hints are timed by mainThreadCounter, or the game, with
 * lines, holes, lives, bus and overlays. The view only reads mainThreadCounter, or zeroes it when
 * resetCounter is set, so the animations advance only as fast as other code changes the counters
 * and invalidates the view.
 */
package com.apps.xrimarako.lines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MainImageView extends ImageView {

    /**
     * Static, so it is shared by every instance; it is the stroke width of the two border lines at
     * x = 0 and x = getWidth(), and Android treats 0 as a one-pixel hairline.
     */
    static int lineStrokeWidth = 0;

    /**
     * One Paint serves every draw call, so each block sets its own style, color, alpha, stroke
     * width and cap first; new drawing code must do the same instead of relying on what the
     * previous block left behind.
     */
    Paint paint;
    /**
     * While true, the next onDraw recomputes colors, the gradient, logo geometry and all scaled
     * bitmaps from the current size and colorScheme, then clears it. The constructors set it so
     * the first frame loads everything, and setting it again makes the next frame reload.
     */
    boolean refreshValues;
    /**
     * Vertical gradient from y = 0 to the view height at refresh time; it stays null if
     * colorScheme matched no case on the first refresh.
     */
    LinearGradient backGradient;
    Typeface customFont;
    /**
     * One-shot static request: the next onDraw of any instance zeroes mainThreadCounter and clears
     * the flag, which restarts every counter-timed menu animation.
     */
    static boolean resetCounter;

    /**
     * Reused across frames. playTriangle is rebuilt on every menu frame, while safePlayTriangle is
     * built only once, when it is still null.
     */
    private Path playTriangle,safePlayTriangle;
    float firstX,lastX;
    /**
     * valueForPlayAnim divides the play triangle's half-size and bounces between about 2.5 and
     * 4.5. addForPlayAnim is its direction, +1 or -1, and each frame moves the value by 0.07.
     */
    private float valueForPlayAnim;
    private int addForPlayAnim;
    /**
     * Side in pixels of both phone hint bitmaps, set at refresh as (H/2 - H/13 - 3.4H/13) / 2.5;
     * with H = 1300 that is (650 - 100 - 340) / 2.5 = 84.
     */
    float mobileImageSize;
    /**
     * Recomputed only on menu frames without the information screen. The exit prompts in the menu
     * and in the pause overlay reuse the last value, which is 0 until such a frame has been drawn.
     */
    float messageY,messageTextSize;
    private Bitmap baloonBitmap,ballBitmap,cloudBitmap,mobile_one,mobile_two,leaderboard,cityBitmap,busBitmap,
            airplaneBitmap,airplaneTwoBitmap,helicopter_one,helicopter_two;
    /**
     * Starts at -1 as a sentinel and is set to width / 30 on the first menu frame, for example 36
     * for a width of 1080. Only the menu branch sets it, so the game branch depends on at least
     * one menu frame having been drawn.
     */
    float ballRadius;
    /**
     * Logo layout set at refresh: startLogoX = W/8, letterSpaceX = W/120, startLogoY = 2H/13 and
     * endLogoY = 3.2H/13. For W = 1080 and H = 1300 these are 135, 9, 200 and 320.
     */
    float startLogoX,startLogoY,endLogoY,letterSpaceX,positionCounter;
    private int frontColor, ballColor, logoLineDark, logoLineLight,lineOutside,
            lineInside,bestScoreColor,buttonBackground;
    /**
     * Vertical offset of the city bitmap. It is written outside this view and drawn on game
     * frames.
     */
    float cityY;
    /**
     * Top-left corners of the four cloud bitmaps, written by other code and drawn on both menu and
     * game frames.
     */
    float cloud1X,cloud1Y,cloud2X,cloud2Y,cloud3X,cloud3Y,cloud4X,cloud4Y;
    float ballX,ballY;
    /**
     * Top-left corner of the sky object chosen by object1ID.
     */
    float object1X,object1Y;
    /**
     * object1ID selects the sprite (1 and 2 airplanes, 3 and 4 balloon, 5 helicopter), and any
     * other value draws nothing. objectCounter switches the helicopter frame every 5 counts.
     */
    int object1ID,objectCounter;
    /**
     * While positive, the game-start animation runs; the value 20 alone resets the two flying
     * balls to the logo, and lives are hidden until it drops to 0 or below.
     */
    int startingGameCounter;
    /**
     * The press flags dim the matching button band to alpha 80 instead of 120. The show flags turn
     * on the blinking or fading messages and the exit prompt.
     */
    boolean logoPressed,playPressed,leaderboardPressed,ratePressed,safeLinePressed,showSafePointMsg,
            showNextSafeMsg,showBestScoreMsg,showRateMsg,showExitMsg;
    /**
     * mainThreadCounter times the menu animations, which run by frame count rather than by clock.
     * textCounter scrolls the congratulations text, and timerCounter sets the length of the
     * next-life bars (60 fills the width).
     */
    int textCounter,timerCounter,mainThreadCounter;
    /**
     * Position of the game-start animation; it is advanced here on every frame of that animation.
     */
    private float startingThreadFirstX,startingThreadFirstY;
    /**
     * cityStart is the x of the city bitmap, and while it is negative the hole-free lines drift
     * left (see the line loop). busStart is the bus's x; its initial 10000 keeps it past 2W/3, so
     * the ball bitmap is drawn instead of the flat bar.
     */
    float cityStart,busStart;
    /**
     * showBus draws the bus bitmap, and showCongratsText turns on the scrolling text and the
     * growing-circle finale.
     */
    boolean showBus,showCongratsText;
    String congratsText;
    boolean showBall;
    int remainingSecs;


    /**
     * Constructor for views created in code. Both constructors must set the same defaults, so a
     * change here has to be mirrored in the layout constructor below.
     */
    public MainImageView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        refreshValues = true;
        valueForPlayAnim = 3; addForPlayAnim = 1;
        frontColor = Color.WHITE;
        ballColor = Color.WHITE;
        logoLineDark = Color.WHITE; logoLineLight = Color.WHITE;lineOutside = Color.WHITE; lineInside = Color.WHITE;
        bestScoreColor = Color.WHITE; buttonBackground = Color.WHITE;
        ballRadius = -1;
        startingGameCounter = 0;
        showSafePointMsg = false;
        showNextSafeMsg = false;
        showBestScoreMsg = false;
        showRateMsg = false;
        showExitMsg = false;
        cityStart = 0;
        showBus = false; busStart = 10000;
        showCongratsText = false; congratsText = "CONGRATULATIONS!";
        textCounter = 0; timerCounter = 0;
        mainThreadCounter = 0;
        showBall = false;

        customFont = Typeface.createFromAsset(context.getAssets(),"fonts/Caviar_Dreams_Bold.ttf");
        paint.setTypeface(customFont);

    }

    /**
     * Constructor used by layout inflation; it sets the same defaults as the one above.
     */
    public MainImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        refreshValues = true;
        valueForPlayAnim = 3; addForPlayAnim = 1;
        frontColor = Color.WHITE;
        ballColor = Color.WHITE;
        logoLineDark = Color.WHITE; logoLineLight = Color.WHITE;lineOutside = Color.WHITE; lineInside = Color.WHITE;
        bestScoreColor = Color.WHITE; buttonBackground = Color.WHITE;
        ballRadius = -1;
        startingGameCounter = 0;
        showSafePointMsg = false;
        showNextSafeMsg = false;
        showBestScoreMsg = false;
        showRateMsg = false;
        showExitMsg = false;
        cityStart = 0;
        showBus = false; busStart = 10000;
        showCongratsText = false; congratsText = "CONGRATULATIONS!";
        textCounter = 0; timerCounter = 0;
        mainThreadCounter = 0;
        showBall = false;

        customFont = Typeface.createFromAsset(context.getAssets(),"fonts/Caviar_Dreams_Bold.ttf");
        paint.setTypeface(customFont);

    }

    /**
     * Fills playTriangle with a right-pointing triangle. The tip is at (middleHor + dev,
     * startVer), and the back edge is vertical at x = middleHor - dev, from startVer - dev to
     * startVer + dev. For example, with startVer 590, middleHor 540 and dev 30 this gives
     * (570,590), (510,620) and (510,560). Resetting and reusing the Path avoids a new allocation
     * on every frame.
     */
    private void getPlayTriangle(float startVer,float middleHor, float dev){

        if(playTriangle == null){
            playTriangle = new Path();
        }
        playTriangle.reset();
        playTriangle.moveTo(middleHor+dev,startVer);
        playTriangle.lineTo(middleHor-dev,startVer+dev);
        playTriangle.lineTo(middleHor-dev,startVer-dev);
        playTriangle.lineTo(middleHor+dev,startVer);
        playTriangle.close();

    }

    /**
     * Builds the same right-pointing triangle shape as getPlayTriangle, but into safePlayTriangle.
     */
    private void getSafeTriangle(float startVer,float middleHor, float dev){

        if(safePlayTriangle == null){
            safePlayTriangle = new Path();
        }
        safePlayTriangle.reset();
        safePlayTriangle.moveTo(middleHor+dev,startVer);
        safePlayTriangle.lineTo(middleHor-dev,startVer+dev);
        safePlayTriangle.lineTo(middleHor-dev,startVer-dev);
        safePlayTriangle.lineTo(middleHor+dev,startVer);
        safePlayTriangle.close();

    }

    /**
     * Draws one frame. It first does the optional one-time refresh and the counter reset, then
     * either the menu (not playing and showMain) or the game screen. The lost screen returns
     * early, and the other game overlays are stacked in the order they are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view must already have a non-zero size: the gradient and every scaled bitmap use
        // getWidth() and getHeight(), and Bitmap.createScaledBitmap rejects a zero dimension.
        if(refreshValues){
            refreshValues = false;
            // Any colorScheme value outside 0 to 4 matches no case. The colors then keep their
            // previous values (white from the constructors) and backGradient keeps its previous
            // value, which is null on the first refresh.
            switch(MainActivity.colorScheme){
                case 0:
                    logoLineDark = Color.parseColor("#90caf9");
                    logoLineLight = Color.parseColor("#bbdefb");
                    frontColor = Color.parseColor("#546e7a");
                    ballColor = Color.parseColor("#e91e63");
                    bestScoreColor = Color.parseColor("#f48fb1");
                    lineOutside = Color.parseColor("#827717");
                    lineInside = Color.parseColor("#eeff41");
                    buttonBackground = Color.BLACK;
                    // The gradient spans exactly 0 to getHeight(), so the MIRROR tile mode would
                    // only show outside that range.
                    backGradient = new LinearGradient(0.0f,0.0f,0.0f
                            ,getHeight(),Color.parseColor("#bbdefb"), Color.parseColor("#90caf9"),
                            Shader.TileMode.MIRROR);
                    break;
                case 1:
                    logoLineDark = Color.parseColor("#90caf9");
                    logoLineLight = Color.parseColor("#bbdefb");
                    frontColor = Color.parseColor("#546e7a");
                    ballColor = Color.parseColor("#e91e63");
                    bestScoreColor = Color.parseColor("#f48fb1");
                    lineOutside = Color.parseColor("#9E9D24");
                    lineInside = Color.parseColor("#eeff41");
                    buttonBackground = Color.BLACK;
                    backGradient = new LinearGradient(0.0f,0.0f,0.0f
                            ,getHeight(),Color.parseColor("#EDE7F6"), Color.parseColor("#D1C4E9"),
                            Shader.TileMode.MIRROR);
                    break;
                case 2:
                    logoLineDark = Color.parseColor("#00ae3c");
                    logoLineLight = Color.parseColor("#00ae3c");
                    frontColor = Color.parseColor("#CFD8DC");
                    ballColor = Color.parseColor("#e91e63");
                    bestScoreColor = Color.parseColor("#f48fb1");
                    lineOutside = Color.parseColor("#9E9D24");
                    lineInside = Color.parseColor("#eeff41");
                    buttonBackground = Color.WHITE;
                    backGradient = new LinearGradient(0.0f,0.0f,0.0f
                            ,getHeight(),Color.parseColor("#0b2b2b"), Color.parseColor("#00ae3c"),
                            Shader.TileMode.MIRROR);
                    break;
                case 3:
                    logoLineDark = Color.parseColor("#90caf9");
                    logoLineLight = Color.parseColor("#bbdefb");
                    frontColor = Color.parseColor("#546e7a");
                    ballColor = Color.parseColor("#e91e63");
                    bestScoreColor = Color.parseColor("#f48fb1");
                    lineOutside = Color.parseColor("#9E9D24");
                    lineInside = Color.parseColor("#eeff41");
                    buttonBackground = Color.BLACK;
                    backGradient = new LinearGradient(0.0f,0.0f,0.0f
                            ,getHeight(),Color.parseColor("#4FC3F7"), Color.parseColor("#039BE5"),
                            Shader.TileMode.MIRROR);
                    break;
                case 4:
                    logoLineDark = Color.parseColor("#90caf9");
                    logoLineLight = Color.parseColor("#bbdefb");
                    frontColor = Color.parseColor("#546e7a");
                    ballColor = Color.parseColor("#e91e63");
                    bestScoreColor = Color.parseColor("#f48fb1");
                    lineOutside = Color.parseColor("#9E9D24");
                    lineInside = Color.parseColor("#eeff41");
                    buttonBackground = Color.BLACK;
                    backGradient = new LinearGradient(0.0f,0.0f,0.0f
                            ,getHeight(),Color.parseColor("#000000"), Color.parseColor("#943400"),
                            Shader.TileMode.MIRROR);
                    break;
            }
            // Logo geometry depends on the size, which is why it is computed here on refresh
            // rather than in the constructors.
            startLogoX = getWidth()/8f;
            letterSpaceX = getWidth()/120f;
            startLogoY = (2f * getHeight()/13f);
            endLogoY = (3.2f * getHeight()/13f);
            // Scaled to W/15 square, which is exactly 2 * ballRadius because ballRadius is W/30.
            // Drawing it at x - ballRadius therefore centres it on x.
            ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
            ballBitmap = Bitmap.createScaledBitmap( ballBitmap, (int)(getWidth()/15f), (int)(getWidth()/15f), false);
            cloudBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.cloud);
            cloudBitmap = Bitmap.createScaledBitmap(cloudBitmap,(int)(getWidth()/8f),(int)(getWidth()/8f),false);
            // Size based on the gap between the logo band's lower edge (3.4H/13) and H/2 - H/13;
            // it is shared by both phone frames so they can be swapped in place.
            mobileImageSize = (getHeight()/2f-1f*getHeight()/13f-3.4f*getHeight()/13f)/2.5f;
            mobile_one = BitmapFactory.decodeResource(getResources(), R.drawable.mobile_one);
            mobile_one = Bitmap.createScaledBitmap( mobile_one, (int)mobileImageSize, (int)mobileImageSize, false);
            mobile_two = BitmapFactory.decodeResource(getResources(), R.drawable.mobile_two);
            mobile_two = Bitmap.createScaledBitmap( mobile_two, (int)mobileImageSize, (int)mobileImageSize, false);
            leaderboard = BitmapFactory.decodeResource(getResources(), R.drawable.leaderboard);
            // 1.5H/13 square, the same height as the leaderboard bar (10H/13 to 11.5H/13), so the
            // icon fills the bar.
            leaderboard = Bitmap.createScaledBitmap( leaderboard, (int)(1.5f*getHeight()/13f), (int)(1.5f*getHeight()/13f), false);

            airplaneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plane);
            airplaneBitmap = Bitmap.createScaledBitmap( airplaneBitmap, (int)(getWidth()/12f), (int)(getWidth()/12f), false);
            airplaneTwoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plane_two);
            airplaneTwoBitmap = Bitmap.createScaledBitmap( airplaneTwoBitmap, (int)(getWidth()/12f), (int)(getWidth()/12f), false);
            baloonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.balloon);
            baloonBitmap = Bitmap.createScaledBitmap( baloonBitmap, (int)(getWidth()/12f), (int)(getWidth()/12f), false);
            helicopter_one = BitmapFactory.decodeResource(getResources(), R.drawable.helicopter_one);
            helicopter_one = Bitmap.createScaledBitmap( helicopter_one, (int)(getWidth()/12f), (int)(getWidth()/12f), false);
            helicopter_two = BitmapFactory.decodeResource(getResources(), R.drawable.helicopter_two);
            helicopter_two = Bitmap.createScaledBitmap( helicopter_two, (int)(getWidth()/12f), (int)(getWidth()/12f), false);
            cityBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.city);
            // The city is scaled to three widths by two heights, and cityStart and cityY choose
            // which part of it is visible.
            cityBitmap = Bitmap.createScaledBitmap(cityBitmap, getWidth()*3, getHeight()*2, false);
            busBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bus);
            // The bus is W/3 square, and the game branch draws it at ballY - W/3 so its bottom
            // edge sits at ballY.
            busBitmap = Bitmap.createScaledBitmap(busBitmap, getWidth()/3, getWidth()/3, false);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(cityBitmap,cityStart, cityY, paint);


        }

        // This is checked before either branch, so a reset takes effect on the same frame that the
        // menu or game timing reads the counter.
        if(resetCounter){
            mainThreadCounter = 0;
            resetCounter = false;

        }

        // Menu branch. Every other state, including showMain being false while not playing, falls
        // to the game branch below.
        if(!MainActivity.playing && MainActivity.showMain) {

            // Lazy initialisation of the -1 sentinel set in the constructors; it happens only
            // once, because a positive value is never reset.
            if(ballRadius<=0)
                ballRadius = getWidth()/30f;


            // The shader has to be cleared right after the background, or every later fill and
            // text would be painted with the gradient instead of its color.
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(backGradient);
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
            paint.setShader(null);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(frontColor);
            paint.setStrokeWidth(lineStrokeWidth);
            canvas.drawLine(0f,0f,0f,getHeight(),paint);
            canvas.drawLine(getWidth(),0f,getWidth(),getHeight(),paint);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(cloudBitmap,cloud1X, cloud1Y, paint);
            canvas.drawBitmap(cloudBitmap,cloud2X, cloud2Y, paint);
            canvas.drawBitmap(cloudBitmap,cloud3X, cloud3Y, paint);
            canvas.drawBitmap(cloudBitmap,cloud4X, cloud4Y, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);

            // The exit prompt replaces the whole menu: no lines, logo or buttons are drawn, only a
            // dimmed layer and the three words at messageY.
            if(showExitMsg){
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(buttonBackground);
                paint.setAlpha(120);
                canvas.drawRect(0f,0f,getWidth(),getHeight(),paint);
                paint.setTextSize(2.5f*ballRadius);
                paint.setColor(logoLineDark);
                paint.setAlpha(255);
                canvas.drawText("exit?",getWidth()*0.1f,messageY+ballRadius/2f,paint);
                canvas.drawText("yes",getWidth()*0.5f,messageY+ballRadius/2f,paint);
                canvas.drawText("no",getWidth()*0.75f,messageY+ballRadius/2f,paint);

            }
            else{

                // The decorative rotating lines are drawn only on the plain menu, not under the
                // information or rate screens.
                if(!MainActivity.showInformation && !showRateMsg){
                    try{

                        // The continue-then-break scan assumes mainLineList is sorted by
                        // positionVer in ascending order. It skips lines above the top and stops
                        // at the first one below the bottom. Any exception or error in the loop is
                        // caught below, and only the rest of this frame's lines are skipped.
                        for(Line line: MainActivity.mainLineList) {

                            if(line.positionVer<0)
                                continue;
                            if (line.positionVer > getHeight())
                                break;

                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(ballRadius / 2f);

                            // Worked rotation: startHor 100 and endHor 300 give centerHor 200. At
                            // 90 degrees cos is 0 and sin is 1, so both x values become 200. The
                            // start's y becomes positionVer + r/8 + 100 and the end's becomes
                            // positionVer + r/8 - 100, a vertical line, with the end raised
                            // because screen y grows downward.
                            float centerHor = line.startHor + (line.endHor - line.startHor)/2f;

                            paint.setColor(lineOutside);
                            paint.setAlpha(50);

                            // the line is drawn rotated around its center by its current angle
                            canvas.drawLine(centerHor+(line.startHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.startHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),
                                    centerHor+(line.endHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.endHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),paint);

                            paint.setColor(lineInside);
                            paint.setAlpha(50);
                            paint.setStrokeWidth(ballRadius / 8f);
                            canvas.drawLine(centerHor+(line.startHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.startHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),
                                    centerHor+(line.endHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.endHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),paint);

                            // Restores full opacity so drawing after the loop is not left at alpha
                            // 50.
                            paint.setAlpha(255);
                        }

                    }
                    catch(Exception| Error e){

                    }


                }

                // Round caps were only for the line strokes; the rectangles and text after this
                // use butt caps.
                paint.setStrokeCap(Paint.Cap.BUTT);

                // Both the information and rate screens dim the whole view at alpha 120 in
                // buttonBackground; only the plain menu uses the band below.
                if(MainActivity.showInformation){

                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(buttonBackground);
                    paint.setAlpha(120);
                    canvas.drawRect(0f,0f,getWidth(),getHeight(),paint);
                    paint.setAlpha(255);
                }
                else if(showRateMsg){
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(buttonBackground);
                    paint.setAlpha(120);
                    canvas.drawRect(0f,0f,getWidth(),getHeight(),paint);
                    paint.setAlpha(255);
                }
                else{
                    // The logo band runs from 1.8H/13 to 3.6H/13, just enclosing startLogoY to
                    // endLogoY (2 to 3.2 thirteenths). A press lightens it to alpha 80.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(buttonBackground);
                    if(logoPressed)
                        paint.setAlpha(80);
                    else
                        paint.setAlpha(120);
                    canvas.drawRect(0f,(1.8f*getHeight()/13f),getWidth(),(3.6f*getHeight()/13f),paint);
                    paint.setAlpha(255);

                }

                // The rate prompt replaces the logo and every button. Only "yes" is dimmed when
                // ratePressed is set, so the press can be seen on the option it accepts.
                if(showRateMsg){
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(2.5f*ballRadius);
                    paint.setColor(bestScoreColor);
                    paint.setAlpha(255);
                    canvas.drawText("rate?",getWidth()*0.1f,messageY+ballRadius/2f,paint);
                    // The alpha is set back to 255 after "yes" so that "no" is never dimmed.
                    if(ratePressed)
                        paint.setAlpha(80);
                    canvas.drawText("yes",getWidth()*0.5f,messageY+ballRadius/2f,paint);
                    paint.setAlpha(255);
                    canvas.drawText("no",getWidth()*0.75f,messageY+ballRadius/2f,paint);
                }
                else {

                    // the logo is drawn piece by piece as mainThreadCounter grows
                    paint.setStyle(Paint.Style.STROKE);
                    // The logo appears stroke by stroke in this order of counter thresholds: 10,
                    // 15, 20, 25, 30, 35, 40, 50, 55, 60, 65, and finally the three balls at 75,
                    // 80 and 85. From 86 on the whole logo is visible on every frame.
                    paint.setStrokeWidth(1f * letterSpaceX);
                    paint.setColor(logoLineLight);
                    if (mainThreadCounter > 10)
                        canvas.drawLine(startLogoX, (startLogoY + ballRadius), startLogoX, endLogoY, paint);
                    paint.setColor(ballColor);
                    paint.setStyle(Paint.Style.FILL);
                    // Each ball bitmap is 2 * ballRadius wide, so the balls are placed 2r +
                    // letterSpaceX apart, with their bottoms on endLogoY.
                    if (mainThreadCounter > 75)
                        canvas.drawBitmap(ballBitmap, startLogoX + 2 * letterSpaceX , (endLogoY - 2 * ballRadius), paint);
                    if (mainThreadCounter > 80)
                        canvas.drawBitmap(ballBitmap, startLogoX + 3 * letterSpaceX + 2 * ballRadius, (endLogoY - 2 * ballRadius), paint);
                    if (mainThreadCounter > 85)
                        canvas.drawBitmap(ballBitmap, startLogoX + 4 * letterSpaceX + 4 * ballRadius, (endLogoY - 2 * ballRadius), paint);
                    paint.setColor(logoLineLight);
                    paint.setStyle(Paint.Style.STROKE);
                    if (mainThreadCounter > 65) {
                        canvas.drawLine(startLogoX + 5 * letterSpaceX + 6 * ballRadius, endLogoY - ballRadius, startLogoX + 5 * letterSpaceX + 8 * ballRadius, endLogoY - ballRadius, paint);
                        canvas.drawLine(startLogoX + 5 * letterSpaceX + 7 * ballRadius, endLogoY - 2 * ballRadius, startLogoX + 5 * letterSpaceX + 7 * ballRadius, endLogoY, paint);
                    }
                    paint.setColor(logoLineLight);
                    if (mainThreadCounter > 15)
                        canvas.drawLine(startLogoX + 7 * letterSpaceX + 8 * ballRadius, startLogoY + ballRadius, startLogoX + 7 * letterSpaceX + 8 * ballRadius, endLogoY, paint);
                    paint.setColor(logoLineDark);
                    // The dark strokes are 1.2 times as thick as the light ones, and that
                    // thickness also offsets the horizontal bars by half a stroke so they meet the
                    // vertical stems flush.
                    paint.setStrokeWidth(1.2f * letterSpaceX);
                    if (mainThreadCounter > 20) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 14 * letterSpaceX + 8 * ballRadius, startLogoY + ballRadius, startLogoX + 14 * letterSpaceX + 8 * ballRadius, endLogoY, paint);
                    }
                    if (mainThreadCounter > 40) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 14 * letterSpaceX + 8 * ballRadius, endLogoY - 1.2f * letterSpaceX / 2f, startLogoX + 14 * letterSpaceX + 10 * ballRadius, endLogoY - 1.2f * letterSpaceX / 2f, paint);
                    }
                    if (mainThreadCounter > 25) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 16 * letterSpaceX + 10 * ballRadius, startLogoY + ballRadius, startLogoX + 16 * letterSpaceX + 10 * ballRadius, endLogoY, paint);
                    }
                    if (mainThreadCounter > 55) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 18.5f * letterSpaceX + 10 * ballRadius, startLogoY + 2 * ballRadius, startLogoX + 18.5f * letterSpaceX + 10 * ballRadius, endLogoY, paint);
                    }
                    if (mainThreadCounter > 65) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 17.5f * letterSpaceX + 12 * ballRadius, startLogoY + ballRadius, startLogoX + 17.5f * letterSpaceX + 12 * ballRadius, endLogoY - ballRadius, paint);
                    }
                    if (mainThreadCounter > 60) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 18 * letterSpaceX + 10 * ballRadius, startLogoY + 1 * ballRadius, startLogoX + 18 * letterSpaceX + 12 * ballRadius, endLogoY, paint);
                    }
                    if (mainThreadCounter > 30) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 20 * letterSpaceX + 12 * ballRadius, startLogoY + ballRadius + 1.5f * letterSpaceX / 2f, startLogoX + 20 * letterSpaceX + 14 * ballRadius, startLogoY + ballRadius + 1.5f * letterSpaceX / 2f, paint);
                        paint.setColor(logoLineDark);
                        // The middle bar sits halfway between startLogoY + r and endLogoY; with
                        // 200, r = 36 and 320 that is 236 + (320 - 236) / 2 = 278.
                        canvas.drawLine(startLogoX + 20 * letterSpaceX + 12 * ballRadius, startLogoY + ballRadius + (endLogoY - (startLogoY + ballRadius)) / 2f, startLogoX + 20 * letterSpaceX + 14 * ballRadius, startLogoY + ballRadius + (endLogoY - (startLogoY + ballRadius)) / 2f, paint);
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 20 * letterSpaceX + 12 * ballRadius, endLogoY - 1.5f * letterSpaceX / 2f, startLogoX + 20 * letterSpaceX + 14 * ballRadius, endLogoY - 1.5f * letterSpaceX / 2f, paint);
                    }
                    if (mainThreadCounter > 35) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 22 * letterSpaceX + 14 * ballRadius + 1.2f * letterSpaceX / 2f, startLogoY + ballRadius, startLogoX + 22 * letterSpaceX + 14 * ballRadius + 1.2f * letterSpaceX / 2f, startLogoY + ballRadius + (endLogoY - (startLogoY + ballRadius)) / 2f, paint);
                        canvas.drawLine(startLogoX + 22 * letterSpaceX + 16 * ballRadius - 1.2f * letterSpaceX / 2f, startLogoY + ballRadius + (endLogoY - (startLogoY + ballRadius)) / 2f, startLogoX + 22 * letterSpaceX + 16 * ballRadius - 1.2f * letterSpaceX / 2f, endLogoY, paint);
                    }
                    if (mainThreadCounter > 50) {
                        paint.setColor(logoLineDark);
                        canvas.drawLine(startLogoX + 22 * letterSpaceX + 14 * ballRadius, startLogoY + ballRadius + 1.2f * letterSpaceX / 2f, startLogoX + 22 * letterSpaceX + 16 * ballRadius, startLogoY + ballRadius + 1.2f * letterSpaceX / 2f, paint);
                        canvas.drawLine(startLogoX + 22 * letterSpaceX + 14 * ballRadius, startLogoY + ballRadius + (endLogoY - (startLogoY + ballRadius)) / 2f, startLogoX + 22 * letterSpaceX + 16 * ballRadius, startLogoY + ballRadius + (endLogoY - (startLogoY + ballRadius)) / 2f, paint);
                        canvas.drawLine(startLogoX + 22 * letterSpaceX + 14 * ballRadius, endLogoY - 1.2f * letterSpaceX / 2f, startLogoX + 22 * letterSpaceX + 16 * ballRadius, endLogoY - 1.2f * letterSpaceX / 2f, paint);
                    }

                    // On the information screen each text line fades in with alpha =
                    // mainThreadCounter clamped to 0..255. At counter 100 the alpha is 100, and it
                    // is fully opaque from 255 on, so resetCounter is what restarts the fade.
                    if (MainActivity.showInformation) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(1.5f * ballRadius);
                        paint.setColor(logoLineLight);
                        if (mainThreadCounter < 0)
                            paint.setAlpha(0);
                        else if (mainThreadCounter > 255)
                            paint.setAlpha(255);
                        else
                            paint.setAlpha(mainThreadCounter);
                        canvas.drawText("Developed by", startLogoX, getHeight() / 2f - 8f * ballRadius, paint);
                        paint.setTextSize(2.0f * ballRadius);
                        paint.setColor(Color.parseColor("#f48fb1"));
                        if (mainThreadCounter < 0)
                            paint.setAlpha(0);
                        else if (mainThreadCounter > 255)
                            paint.setAlpha(255);
                        else
                            paint.setAlpha(mainThreadCounter);
                        canvas.drawText("appmaker", 1f * getWidth() / 2f, getHeight() / 2f - 8f * ballRadius, paint);
                        paint.setTextSize(1.4f * ballRadius);
                        paint.setColor(Color.WHITE);
                        if (mainThreadCounter < 0)
                            paint.setAlpha(0);
                        else if (mainThreadCounter > 255)
                            paint.setAlpha(255);
                        else
                            paint.setAlpha(mainThreadCounter);
                        canvas.drawText("Music by Jane Doe", startLogoX, getHeight() / 2f - 2f * ballRadius, paint);
                        paint.setColor(logoLineLight);
                        if (mainThreadCounter < 0)
                            paint.setAlpha(0);
                        else if (mainThreadCounter > 255)
                            paint.setAlpha(255);
                        else
                            paint.setAlpha(mainThreadCounter);
                        canvas.drawText("www.music-credits.example", startLogoX, getHeight() / 2f + 0f * ballRadius, paint);
                        paint.setTextSize(1.4f * ballRadius);
                        paint.setColor(Color.WHITE);
                        if (mainThreadCounter < 0)
                            paint.setAlpha(0);
                        else if (mainThreadCounter > 255)
                            paint.setAlpha(255);
                        else
                            paint.setAlpha(mainThreadCounter);
                        canvas.drawText("Fonts by John Roe", startLogoX, getHeight() / 2f + 6f * ballRadius, paint);
                        paint.setColor(logoLineLight);
                        if (mainThreadCounter < 0)
                            paint.setAlpha(0);
                        else if (mainThreadCounter > 255)
                            paint.setAlpha(255);
                        else
                            paint.setAlpha(mainThreadCounter);
                        canvas.drawText("font-credits.example ", startLogoX, getHeight() / 2f + 8f * ballRadius, paint);
                        paint.setColor(Color.WHITE);
                        paint.setAlpha(100);
                        // The close hint uses a fixed alpha of 100 and does not fade with the
                        // counter.
                        canvas.drawText("c l o s e", getWidth() / 2.5f, 7f * getHeight() / 8f, paint);
                        paint.setAlpha(255);
                    } else {

                        // After count 420 the last score fades in with alpha (c - 420) * 5, capped
                        // at 180; count 440 gives 100, and the cap is reached at 456.
                        if (mainThreadCounter > 420) {
                            paint.setStyle(Paint.Style.FILL);
                            paint.setTextSize(0.5f * getHeight() / 13f);
                            paint.setColor(frontColor);
                            if ((mainThreadCounter - 420) * 5 < 180)
                                paint.setAlpha((mainThreadCounter - 420) * 5);
                            else
                                paint.setAlpha(180);
                            canvas.drawText(String.format("last score %d", MainActivity.score), getWidth() / 10f, 1.2f * getHeight() / 13f, paint);
                        }

                        // With H = 1300: messageY = 340 + (650 - 100 - 340) / 2 = 445, and
                        // messageTextSize = 210 / 5 = 42.
                        messageY = 3.4f * getHeight() / 13f + ((getHeight() / 2f - 1f * getHeight() / 13f - 3.4f * getHeight() / 13f) / 2f);
                        messageTextSize = (getHeight() / 2f - 1f * getHeight() / 13f - 3.4f * getHeight() / 13f) / 5f;
                        // The phone hint shows from count 101 to 419 and swaps frames every 40
                        // counts, since (c - 100) % 80 < 40 selects mobile_one. After 340 it fades
                        // by 3 alpha per count, so the last frame, 419, still has alpha 18 and
                        // never goes negative.
                        if (mainThreadCounter > 100 && mainThreadCounter < 420) {

                            if (mainThreadCounter - 340 > 0)
                                paint.setAlpha(255 - (mainThreadCounter - 340) * 3);
                            if ((mainThreadCounter - 100) % 80 < 40)
                                canvas.drawBitmap(mobile_one, (getWidth() / 2f - mobileImageSize / 2f), 1.5f * messageTextSize, paint);
                            else
                                canvas.drawBitmap(mobile_two, (getWidth() / 2f - mobileImageSize / 2f), 1.5f * messageTextSize, paint);

                        }
                        paint.setAlpha(255);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(buttonBackground);
                        // The play band spans 3.8H/13 + 2r to 8H/13 - 2r, which is 452 to 728 for
                        // H = 1300 and r = 36. The safe-line band that follows spans 8H/13 - 1.9r
                        // to 8H/13 + 3.1r, about 731.6 to 911.6.
                        if (playPressed)
                            paint.setAlpha(80);
                        else
                            paint.setAlpha(120);
                        canvas.drawRect(0f, (3.8f * getHeight() / 13f) + 2f * ballRadius, getWidth(), (8f * getHeight() / 13f) - 2f * ballRadius, paint);
                        if (safeLinePressed)
                            paint.setAlpha(80);
                        else
                            paint.setAlpha(120);
                        canvas.drawRect(0f, (8f * getHeight() / 13f) - 1.9f * ballRadius, getWidth(), (8f * getHeight() / 13f) + 3.1f * ballRadius, paint);
                        paint.setAlpha(255);

                        // the play triangle pulses between two sizes
                        valueForPlayAnim = valueForPlayAnim + addForPlayAnim * 0.07f;
                        // The bound is checked after the step, so the value may go slightly past
                        // 2.5 or 4.5 before it turns back; from 3, about 22 frames reach 4.5. The
                        // half-size 3H/13 / value ranges from about 67 to 120 pixels for H = 1300.
                        if (valueForPlayAnim <= 2.5f || valueForPlayAnim >= 4.5f) {
                            addForPlayAnim = -addForPlayAnim;
                        }
                        // The triangle is centred on the screen width at 5.9H/13, inside the play
                        // band.
                        getPlayTriangle(5.9f * getHeight() / 13f, getWidth() / 2f, (3f * getHeight() / 13f / valueForPlayAnim));
                        paint.setColor(logoLineLight);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawPath(playTriangle, paint);

                        // A negative safePoint hides this whole section. Otherwise exactly one of
                        // four messages is chosen, in this order: new safe line, first safe line,
                        // next safe line, or start from safe line.
                        if (MainActivity.safePoint >= 0) {
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(logoLineLight);
                            // The new-safe-line text blinks: it is hidden for counts 21 to 39 of
                            // every 40 and shown for the rest.
                            if (showSafePointMsg) {
                                if ((mainThreadCounter % 40) > 20)
                                    paint.setAlpha(0);
                                else
                                    paint.setAlpha(255);
                                paint.setTextSize(2 * ballRadius);
                                canvas.drawText("new safe line " + MainActivity.safePoint, 0.2f * getWidth(), (8f * getHeight() / 13f) + 1.2f * ballRadius, paint);
                            } else if (MainActivity.safePoint == 0) {
                                paint.setTextSize(2 * ballRadius);
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(logoLineLight);
                                if (mainThreadCounter * 1 < 255)
                                    paint.setAlpha(mainThreadCounter * 1);
                                else
                                    paint.setAlpha(255);
                                canvas.drawText("first safe line 30", 0.2f * getWidth(), (8f * getHeight() / 13f) + 1.6f * ballRadius, paint);
                            } else {
                                // This message stays hidden until count 700, then fades in at 3
                                // per count and is opaque from 785; it is skipped once safePoint
                                // reaches 800.
                                if (showNextSafeMsg && MainActivity.safePoint < 800) {
                                    paint.setTextSize(2 * ballRadius);
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(logoLineLight);
                                    if (mainThreadCounter < 700)
                                        paint.setAlpha(0);
                                    else if ((mainThreadCounter - 700) * 3 < 255)
                                        paint.setAlpha((mainThreadCounter - 700) * 3);
                                    else
                                        paint.setAlpha(255);
                                    canvas.drawText("next safe line " + MainActivity.nextSafePoint, 0.2f * getWidth(), (8f * getHeight() / 13f) + 1.6f * ballRadius, paint);
                                } else {
                                    paint.setTextSize(2f * ballRadius);
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setColor(logoLineLight);
                                    // Fades in over the first 85 counts, stays opaque, then drops
                                    // at count 1001 and fades in again until 1085. Counts from 85
                                    // to 1000 and from 1085 on are fully opaque.
                                    if (mainThreadCounter * 3 < 255)
                                        paint.setAlpha(mainThreadCounter * 3);
                                    else if ((mainThreadCounter - 1000) * 3 < 255 && mainThreadCounter > 1000)
                                        paint.setAlpha((mainThreadCounter - 1000) * 3);
                                    else
                                        paint.setAlpha(255);
                                    canvas.drawText("start from safe line ", 0.1f * getWidth(), (8f * getHeight() / 13f) + 1.6f * ballRadius, paint);
                                    // Built only the first time it is needed, from the ballRadius
                                    // and size at that moment; later refreshes do not rebuild it.
                                    if (safePlayTriangle == null)
                                        getSafeTriangle((8f * getHeight() / 13f) + 0.6f * ballRadius, 0.85f * getWidth(), 1.7f * ballRadius);
                                    canvas.drawPath(safePlayTriangle, paint);
                                }

                            }

                            paint.setAlpha(255);
                        }


                        // The ball's top is at 10H/13 - 2r, so its bottom rests on the top edge of
                        // the leaderboard bar.
                        if (showBall) {
                            canvas.drawBitmap(ballBitmap, ballX - ballRadius, 10f * getHeight() / 13f - 2f * ballRadius, paint);
                        }

                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(buttonBackground);
                        if (leaderboardPressed)
                            paint.setAlpha(80);
                        else
                            paint.setAlpha(120);
                        canvas.drawRect(0, (10f * getHeight() / 13f), getWidth(), (11.5f * getHeight() / 13f), paint);
                        paint.setAlpha(255);


                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextSize(0.75f * getHeight() / 13f);
                        paint.setColor(logoLineLight);
                        canvas.drawText(String.format("best"), getWidth() / 10f, 11.1f * getHeight() / 13f, paint);

                        paint.setTextSize(0.9f * getHeight() / 13f);
                        paint.setColor(bestScoreColor);
                        // When showBestScoreMsg is set, the best score blinks on the same 40-count
                        // cycle as the new-safe-line text.
                        if (showBestScoreMsg && (mainThreadCounter % 40) > 20)
                            paint.setAlpha(0);
                        else
                            paint.setAlpha(255);
                        canvas.drawText("" + MainActivity.bestScore, getWidth() / 3.1f, 11.1f * getHeight() / 13f, paint);
                        paint.setAlpha(255);

                        // The icon's top is aligned with the bar's top, and since both are 1.5H/13
                        // tall it fills the bar vertically.
                        canvas.drawBitmap(leaderboard, 5.5f * getWidth() / 8f, 10f * getHeight() / 13f, paint);

                    }
                }

            }

        }
        else{
            // Game branch: the background is redrawn every frame here, so nothing from earlier
            // frames persists.
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(backGradient);
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
            paint.setShader(null);

            if(startingGameCounter>0){// animation when a game starts
                // Value 20 starts the animation between the first two logo balls. Every other
                // positive value moves the point r to the right and r/3 up, clamped to 28.5W/30 -
                // 2r and 2r; for W = 1080 and r = 36 the right limit is 954. Two balls are drawn
                // 2r + letterSpaceX apart.
                if(startingGameCounter == 20) {//starting point
                    startingThreadFirstX = startLogoX + 3 * letterSpaceX + 3f * ballRadius;
                    startingThreadFirstY = (endLogoY - ballRadius);
                }
                else{
                    startingThreadFirstX += ballRadius;
                    startingThreadFirstY -= ballRadius/3f;

                }
                paint.setColor(ballColor);
                paint.setStyle(Paint.Style.FILL);
                if(startingThreadFirstX>28.5f * getWidth() / 30f - 2*ballRadius)
                    startingThreadFirstX = 28.5f * getWidth() / 30f - 2*ballRadius;
                if(startingThreadFirstY<2*ballRadius)
                    startingThreadFirstY = 2*ballRadius;
                canvas.drawBitmap(ballBitmap,startingThreadFirstX + 1*letterSpaceX-ballRadius,startingThreadFirstY-ballRadius,paint);
                canvas.drawBitmap(ballBitmap,startingThreadFirstX + 2*letterSpaceX + 2f*ballRadius-ballRadius,startingThreadFirstY-ballRadius,paint);
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(cloudBitmap,cloud1X, cloud1Y, paint);
            canvas.drawBitmap(cloudBitmap,cloud2X, cloud2Y, paint);
            canvas.drawBitmap(cloudBitmap,cloud3X, cloud3Y, paint);
            canvas.drawBitmap(cloudBitmap,cloud4X, cloud4Y, paint);
            paint.setStyle(Paint.Style.FILL);
            // Sky objects are drawn after the clouds and before the city, so the city covers them
            // where they overlap.
            switch(object1ID){
                case 1: canvas.drawBitmap(airplaneBitmap, object1X, object1Y, paint);
                    break;
                case 2: canvas.drawBitmap(airplaneTwoBitmap, object1X, object1Y, paint);
                    break;
                case 3: canvas.drawBitmap(baloonBitmap, object1X, object1Y, paint);
                    break;
                case 4: canvas.drawBitmap(baloonBitmap, object1X, object1Y, paint);
                    break;
                // The helicopter shows frame one for objectCounter % 10 from 0 to 4 and frame two
                // for 5 to 9.
                case 5: if(objectCounter % 10 < 5){
                            canvas.drawBitmap(helicopter_one, object1X, object1Y, paint);
                        }
                        else{
                            canvas.drawBitmap(helicopter_two, object1X, object1Y, paint);
                        }
                    break;
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(cityBitmap,cityStart, cityY, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(frontColor);
            paint.setStrokeWidth(lineStrokeWidth);
            canvas.drawLine(0f,0f,0f,getHeight(),paint);
            canvas.drawLine(getWidth(),0f,getWidth(),getHeight(),paint);

            // Lost screen: lines are drawn flat (no angle, no hole) and extended by r at both
            // ends. The ball is drawn as a plain circle with a small score at the top. The return
            // then skips lives, bus, timers, pause and the end overlay.
            if(MainActivity.lost){
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);

                for(Line line: MainActivity.lineList) {

                    if(line.positionVer<0)
                        continue;
                    if (line.positionVer > getHeight())
                        break;

                    paint.setStrokeWidth(ballRadius / 2f);

                    paint.setColor(lineOutside);
                    canvas.drawLine(line.startHor - ballRadius, line.positionVer, line.endHor + ballRadius, line.positionVer, paint);

                    paint.setColor(lineInside);
                    paint.setStrokeWidth(ballRadius / 8f);
                    canvas.drawLine(line.startHor - ballRadius, line.positionVer, line.endHor + ballRadius, line.positionVer, paint);

                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ballColor);
                canvas.drawCircle(ballX, ballY, ballRadius, paint);

                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(ballRadius);
                paint.setColor(frontColor);
                canvas.drawText( "" + MainActivity.score, 1.5f * getWidth() / 30f, ballRadius, paint);

                return;
            }

            // While safeActive is set, nothing from here on is drawn, so lines, lives, ball, score
            // and all overlays disappear and only the background, clouds, object, city and borders
            // remain.
            if(!MainActivity.safeActive) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                for(Line line: MainActivity.lineList) {
                    if(line.positionVer<0)
                        continue;
                    if (line.positionVer > getHeight())
                        break;

                    // An extraLife equal to 40 * Line.spacingHor leaves the line out entirely. A
                    // positive value is the x of a pickup drawn just above the line, a negative
                    // value labels it as a safe line, and 0 adds nothing.
                    if(line.extraLife != 40 * Line.spacingHor) {

                        if(line.extraLife >0){
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(ballColor);
                            canvas.drawCircle(line.extraLife,line.positionVer + ballRadius/8f-ballRadius,ballRadius/2f,paint);
                        }
                        else if(line.extraLife<0){
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(frontColor);
                            paint.setAlpha(120);
                            paint.setTextSize(1.7f*ballRadius);
                            canvas.drawText("safe line",line.startHor+(line.endHor-line.startHor)/2f - getWidth()/8.2f,line.positionVer-ballRadius/2f,paint);
                            paint.setAlpha(255);
                        }


                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(ballRadius / 2f);

                        float centerHor = line.startHor + (line.endHor-line.startHor)/2f;

                        // A line that is all hole draws only its hole segment at line.holeOpacity,
                        // first as the outer stroke and then as a thinner inner stroke.
                        if (line.allHole) {

                            paint.setColor(lineOutside);
                            paint.setAlpha(line.holeOpacity);
                            canvas.drawLine(line.holeStart, line.positionVer + ballRadius / 8f, line.holeEnd, line.positionVer + ballRadius / 8f, paint);

                            paint.setStrokeWidth(ballRadius / 4f);
                            paint.setColor(Color.parseColor("#bbdefb"));
                            paint.setAlpha(line.holeOpacity);
                            canvas.drawLine(line.holeStart, line.positionVer + ballRadius / 8f, line.holeEnd, line.positionVer + ballRadius / 8f, paint);
                        } else {
                            // A positive holeStart splits the line into a left part (startHor to
                            // holeStart - r), the hole, and a right part (holeEnd + r to endHor),
                            // leaving an r gap on each side. With 100, 300, 400, 600 and r = 36
                            // the parts are 100–264, 300–400 and 436–600. These parts ignore
                            // actualAngleValue.
                            if (line.holeStart > 0) {

                                paint.setColor(lineOutside);
                                if (line.startHor < line.holeStart)
                                    canvas.drawLine(line.startHor, line.positionVer + ballRadius / 8f, line.holeStart - ballRadius, line.positionVer + ballRadius / 8f, paint);
                                paint.setAlpha(line.holeOpacity);
                                canvas.drawLine(line.holeStart, line.positionVer + ballRadius / 8f, line.holeEnd, line.positionVer + ballRadius / 8f, paint);
                                paint.setAlpha(255);
                                // Each side part is drawn only if it exists, so a hole touching
                                // either end of the line leaves that side empty.
                                if (line.endHor > line.holeEnd)
                                    canvas.drawLine(line.holeEnd + ballRadius, line.positionVer + ballRadius / 8f, line.endHor, line.positionVer + ballRadius / 8f, paint);
                                if (line.startHor < line.holeStart) {
                                    paint.setStrokeWidth(ballRadius / 8f);
                                    paint.setColor(lineInside);
                                    canvas.drawLine(line.startHor, line.positionVer + ballRadius / 8f, line.holeStart - ballRadius, line.positionVer + ballRadius / 8f, paint);
                                }
                                paint.setColor(Color.parseColor("#bbdefb"));
                                paint.setAlpha(line.holeOpacity);
                                paint.setStrokeWidth(ballRadius / 4f);
                                canvas.drawLine(line.holeStart, line.positionVer + ballRadius / 8f, line.holeEnd, line.positionVer + ballRadius / 8f, paint);
                                paint.setStrokeWidth(ballRadius / 8f);
                                paint.setAlpha(255);
                                if (line.endHor > line.holeEnd) {
                                    paint.setColor(lineInside);
                                    canvas.drawLine(line.holeEnd + ballRadius, line.positionVer + ballRadius / 8f, line.endHor, line.positionVer + ballRadius / 8f, paint);
                                }
                            } else {
                                if (cityStart < 0){
                                    // Drawing changes the model here. While cityStart is negative,
                                    // every frame shifts both ends of a hole-free line left by a
                                    // tenth of spacingHor, so how fast they move depends on
                                    // how often the view redraws.
                                    line.startHor -= 0.1f * Line.spacingHor;
                                    line.endHor -= 0.1f * Line.spacingHor;
                                }


                                // Hole-free lines are rotated about their midpoint with the same
                                // formula as the menu's decorative lines.
                                paint.setColor(lineOutside);
                                canvas.drawLine(centerHor+(line.startHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.startHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),
                                        centerHor+(line.endHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.endHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),paint);

                                paint.setColor(lineInside);
                                paint.setStrokeWidth(ballRadius / 8f);
                                canvas.drawLine(centerHor+(line.startHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.startHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),
                                        centerHor+(line.endHor-centerHor)*(float)Math.cos(Math.toRadians(line.actualAngleValue)),line.positionVer + ballRadius / 8f + (centerHor-line.endHor)*(float)Math.sin(Math.toRadians(line.actualAngleValue)),paint);

                            }
                        }
                    }
                }

                paint.setStrokeCap(Paint.Cap.BUTT);

                // Draws totalLifes - 1 ball icons from the right edge leftward, 2r apart, with
                // tops at r. With 3 lives, W = 1080 and r = 36 they sit at x = 990 and 918. They
                // are hidden during the start animation.
                if(MainActivity.totalLifes>0 && startingGameCounter <=0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(ballColor);
                    for(int i = 0;i<MainActivity.totalLifes-1;i++) {
                        canvas.drawBitmap(ballBitmap,28.5f * getWidth() / 30f - i * 2f * ballRadius-ballRadius,2f*ballRadius-ballRadius,paint);
                    }
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ballColor);
                // Normally the ball bitmap is drawn with its bottom at ballY. Once busStart comes
                // within 2W/3 of the left edge, a flat bar 4r wide is drawn at ballY - r instead.
                if(MainActivity.lost)
                    canvas.drawCircle(ballX, ballY, ballRadius, paint);
                else if(busStart>2f*getWidth()/3f)
                    canvas.drawBitmap(ballBitmap,ballX-ballRadius,ballY-2f*ballRadius,paint);
                else{
                    paint.setColor(ballColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(ballRadius/4f);
                    canvas.drawLine(ballX-2f*ballRadius,ballY-ballRadius,ballX+2f*ballRadius,ballY-ballRadius,paint);
                }



                // The bus is drawn after the ball, so it covers the ball where they overlap.
                if(showBus){
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawBitmap(busBitmap,busStart,ballY-getWidth()/3f,paint);
                }

                // The text scrolls leftward: x = W - (textCounter % 100) / 50 * W, so it starts at
                // the right edge, reaches x = 0 at count 50 and restarts every 100 counts. Once
                // textCounter passes 400 it stays fixed at W/12.
                if(showCongratsText){
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(logoLineLight);
                    paint.setTextSize(2.3f*ballRadius);
                    if(textCounter%100>=0){
                        if(textCounter>400)
                            canvas.drawText(congratsText, getWidth()/12f, getHeight()-ballRadius,paint);
                        else
                            canvas.drawText(congratsText, getWidth()-(textCounter%100)/50f*getWidth(), getHeight()-ballRadius,paint);
                    }
                    // Past 100 a grid of 4 columns by 8 rows of circles grows with radius
                    // (finishedCounter - 100) / 20 * r, which equals r at 120 and 5r at 200, until
                    // they cover the screen.
                    if(MainActivity.finishedCounter>100){
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(ballColor);

                        for(int i =1;i<5;i++)
                            for(int j =1;j<9;j++){
                                canvas.drawCircle((getWidth()*i/5f),(getHeight()*j/9f),(MainActivity.finishedCounter-100)/20f*ballRadius,paint);
                            }
                    }
                }

                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(2.5f*ballRadius);
                paint.setColor(frontColor);
                // The in-game score is larger than on the lost screen, with its baseline at 3r.
                canvas.drawText( "" + MainActivity.score, 1.5f * getWidth() / 30f, 3f*ballRadius, paint);

                // Two bars grow over a band from 0.42H to 0.58H: one from the left in the upper
                // half and one from the right in the lower half, each timerCounter / 60 * W long.
                // For H = 1300 the stroke is 104 and the bars sit at y = 598 and 702. Despite its
                // name, lengthTimeVer is the band's lower y.
                if(MainActivity.showNextLife){
                    float startTimeVer = 0.42f*getHeight();
                    float lengthTimeVer = 0.58f*getHeight();
                    float sizeTime = timerCounter/60f*getWidth();

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth((lengthTimeVer-startTimeVer)/2f);
                    paint.setColor(ballColor);
                    paint.setAlpha(50);
                    canvas.drawLine(0,startTimeVer + 0.25f * (lengthTimeVer-startTimeVer),sizeTime,startTimeVer + 0.25f * (lengthTimeVer-startTimeVer),paint);
                    canvas.drawLine(getWidth()- sizeTime,startTimeVer + 3f * (lengthTimeVer-startTimeVer) / 4f,getWidth(),startTimeVer + 3f * (lengthTimeVer-startTimeVer) / 4f,paint);

                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(4f*ballRadius);
                    paint.setColor(ballColor);
                    paint.setAlpha(255);
                    // The seconds number is hidden at 0 or below, and only the bars show.
                    if(remainingSecs>0)
                        canvas.drawText( "" + remainingSecs, getWidth()/2f-ballRadius, lengthTimeVer-0.05f*getHeight(), paint);


                }

                // The pause layer is drawn after every game element so it dims all of them. With
                // showExitMsg it shows the exit prompt at messageY from the last menu frame
                // instead of the paused text.
                if(MainActivity.pause) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.BLACK);
                    paint.setAlpha(100);
                    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                    if(showExitMsg){

                        paint.setTextSize(2.5f*ballRadius);
                        paint.setColor(logoLineDark);
                        paint.setAlpha(255);
                        canvas.drawText("exit?",getWidth()*0.1f,messageY+ballRadius/2f,paint);
                        canvas.drawText("yes",getWidth()*0.5f,messageY+ballRadius/2f,paint);
                        canvas.drawText("no",getWidth()*0.75f,messageY+ballRadius/2f,paint);

                    }
                    else{
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(2*ballRadius);
                        canvas.drawText("P A U S E D", getWidth()/3f, getHeight()/2f, paint);
                    }


                }

                // Drawn last, so the end screen sits on top even of the pause overlay.
                if(MainActivity.gameFinished){
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(logoLineLight);
                    paint.setTextSize(5f*ballRadius);
                    canvas.drawText("The End", getWidth()/6f, 2f*getHeight()/4f, paint);
                    paint.setColor(bestScoreColor);
                    paint.setTextSize(1.2f*ballRadius);
                    canvas.drawText("developed by appmaker", getWidth()/5f, 3.5f*getHeight()/4f, paint);

                }

            }

        }

    }
}

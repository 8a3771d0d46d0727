package com.apps.xrimarako.lines;

public class Line
{
    /**
     * Grid unit size in pixels. It must be set before any Line is built, since the constructor
     * scales by it and divides by it.
     */
    static float spacingHor;           //Holds the spacing between grid units

    //General lines info
    public float startHor;            //Starting position of the line
    public float endHor;              //Ending position of the line
    public float positionVer;         //Vertical position of the line
    public float UXLine;              //UX line value
    public float angleValue;          //Angle value that line starts moving
    public float actualAngleValue;    //Actual angle value that line is moved
    public float movingValue;         //Moving value that line is moved every frame
    public int holeOpacity = 255;     //Opacity of the hole in a line
    public boolean allHole = false;   //Whether the hole goes from end to end (horizontally) in a line
    public boolean holeReleased;      //Is the hole released?
    float extraLife;

    //Hole variables
    public float holeStart;    //Starting position of the hole in a line
    public float holeEnd;      //Ending position of the hole in a line

    //Expand variables
    public float expandValue;  //Expand value it defines if line has expand property (and value)
    public float expandMax;    //Expand maximum distance that line can grow
    public float expandMin;    //Expand minimum distance that line can grow

    //Elevator variables
    public float elevatorStart;           //Elevator starting point
    public float elevatorEnd;             //Elevator ending position on the line
    public boolean elevDirLeft;           //Elevator Direction true if left, false if right
    public float elevatorSize;            //Elevator size
    public float elevatorDirectionHor;    //Elevator horizontal direction
    public float elevatorDirectionVer;    //Elevator vertical direction



    /**
     * holeStart and extraLife are in grid units and are scaled to pixels here. holeStart picks the
     * hole mode: positive for a two-unit hole, zero for all hole, negative for no hole.
     */
    public Line(float startHor, float endHor, float positionVer, float angleValue, float movingValue, int holeStart, float expandValue, float elevatorStart, float elevatorEnd, boolean elevDirLeft, float extraLife)
    {
        //General lines info
        this.startHor = startHor;
        this.endHor = endHor;
        this.positionVer = positionVer;
        this.angleValue = angleValue;
        this.actualAngleValue = angleValue;
        this.movingValue = movingValue;

        //Hole variables
        if(holeStart > 0) {
            // With spacingHor 40 and holeStart 3, the hole spans 120 to 200.
            this.holeStart = holeStart * spacingHor;
            this.holeEnd = this.holeStart + 2 * spacingHor;
        }
        else if(holeStart == 0) {
            this.holeStart = startHor;
            this.holeEnd = endHor;
            this.holeOpacity = 255;
            this.allHole = true;
        }
        else {
            // Both ends at -10 mean no hole on this line.
            this.holeStart = -10.0F;
            this.holeEnd = -10.0F;
        }

        //Expand variables
        this.expandValue = expandValue;
        if(expandValue > 0)
        {
            // These are exact float comparisons, so startHor must equal a whole multiple of
            // spacingHor exactly. Any other start leaves expandMax and expandMin at 0.
            if (startHor == (0 * spacingHor) || startHor == (10 * spacingHor) || startHor == (20 * spacingHor))
            {
                if(startHor == (10 * spacingHor) && expandValue == 2)
                {
                    this.expandMax = 0.75f;
                    this.expandMin = 0.25f;
                }
                else
                {
                    this.expandMax = 1;
                    this.expandMin = 0;
                }
            }
            else if (startHor == (5 * spacingHor))
            {
                this.expandMax = 0.5f;
                this.expandMin = 0;
            }
            else if (startHor == (15 * spacingHor))
            {
                this.expandMax = 1;
                this.expandMin = 0.5f;
            }
        }

        //Elevator variables
        this.elevatorStart = elevatorStart;
        this.elevatorEnd = elevatorEnd;
        this.elevDirLeft = elevDirLeft;
        // Line length in grid units. With start 0, end 200 and spacing 40, this gives 5.
        this.elevatorSize = (endHor - startHor) / (spacingHor);

        if(elevDirLeft)
        {
            this.elevatorDirectionHor = -1.0f;
            this.elevatorDirectionVer = 1.0f;
        }
        else
        {
            this.elevatorDirectionHor = 1.0f;
            this.elevatorDirectionVer = -1.0f;
        }

        // Scaled from grid units to pixels, so 1.5 units at spacing 40 gives 60.
        this.extraLife = spacingHor * extraLife;
    }
}

/*
 * Builds a round, extruded menu button from 30 wedge-shaped CircleSection pieces and recolors them
 * on highlight. The constructor stores the geometry and colors, then createButtonBody fills the
 * section list, which getDrawableObjectVertices returns as is. setHighlight moves every section
 * between the primary and secondary color and records the flag that getHighlight reports.
 */
package com.application.circularbreakout.applicationview.mainmenuview;

import com.application.circularbreakout.drawableobjects.DrawableObject;
import com.application.circularbreakout.shapes.CircleSection;
import com.application.circularbreakout.shapes.Shape;

import java.util.ArrayList;

public class CircularButton implements DrawableObject, Button
{
    /**
     * Holds the 30 wedges. It is filled from the constructor and never cleared, so each further
     * createButtonBody call appends 30 more.
     */
    private ArrayList<CircleSection> buttonBody = new ArrayList<>();
    private float[] centerPosition;
    private float buttonRadius;
    private float backFace;
    private float frontFace;
    private boolean highlighted = false;
    private float[] primaryColor;
    private float[] secondaryColor;

    public CircularButton(float[] centerPosition, float buttonRadius,float backFace, float frontFace, float[] primaryColor,float[] secondaryColor)
    {
        this.secondaryColor = secondaryColor;
        this.centerPosition = centerPosition;
        this.buttonRadius = buttonRadius;
        this.primaryColor = primaryColor;
        this.frontFace = frontFace;
        this.backFace = backFace;
        // Must run last, because createButtonBody reads the center, radius, face depths and
        // primary color set above.
        createButtonBody();
    }

    /**
     * Overwrites x and y of the given array with the point at buttonRadius and angle around
     * center. It leaves z untouched and returns the same array.
     */
    private float[] rotate(float[] position,float buttonRadius,float angle,float[] center)
    {
        position[0] = (float) (buttonRadius * Math.cos(angle)) + center[0];
        position[1] = (float) (buttonRadius * Math.sin(angle)) + center[1];

        return position;
    }

    public void createButtonBody()
    {
        final short CIRCLE_DIVISIONS = 30;
        float[] centerVertex = {0,0,frontFace};
        float[] frontRimStart = {0,0,frontFace};
        float[] frontRimEnd = {0,0,frontFace};
        float[] backRimEnd = {0,0,backFace};
        float[] backRimStart = {0,0,backFace};
        float angleCenterVertex = 0;
        float angleFrontRimStart = 0;
        // 0.2094395 radians is 2π/30, one division's share of the circle, so after 30 steps the
        // wedges close the full turn.
        float angleFrontRimEnd = 0.2094395f;
        float angleBackRimEnd = 0.2094395f;
        float angleBackRimStart = 0;

        for (short circleDivisions = 0;circleDivisions < CIRCLE_DIVISIONS;circleDivisions++)
        {
            // A radius of 0 keeps the center vertex on centerPosition at every angle. In division
            // 0 the rim runs from (cx + r, cy) to (cx + r·cos 0.2094, cy + r·sin 0.2094), on both
            // the front and back depths.
            centerVertex = rotate(centerVertex,0f,angleCenterVertex,centerPosition);
            frontRimStart = rotate(frontRimStart,buttonRadius,angleFrontRimStart,centerPosition);
            frontRimEnd = rotate(frontRimEnd,buttonRadius,angleFrontRimEnd,centerPosition);
            backRimEnd = rotate(backRimEnd,buttonRadius,angleBackRimEnd,centerPosition);
            backRimStart = rotate(backRimStart,buttonRadius,angleBackRimStart,centerPosition);

            // one wedge per division: the center, two front-face rim points and two back-face rim points
            CircleSection circle = new CircleSection(centerVertex,frontRimStart,frontRimEnd,backRimEnd,backRimStart,primaryColor);

            buttonBody.add(circle);

            angleCenterVertex = angleCenterVertex + 0.2094395f;
            angleFrontRimStart = angleFrontRimStart + 0.2094395f;
            angleFrontRimEnd = angleFrontRimEnd + 0.2094395f;
            angleBackRimEnd = angleBackRimEnd + 0.2094395f;
            angleBackRimStart = angleBackRimStart + 0.2094395f;
        }
    }

    public boolean getHighlight()
    {
        return highlighted;
    }

    public void setHighlight(boolean highlighted)
    {
        float[] colorOnUtilization;
        if (highlighted)
        {
            colorOnUtilization = secondaryColor;
            this.highlighted = true;
        }
        else
        {
            this.highlighted = false;
            colorOnUtilization = primaryColor;
        }

        for (short count = 0;count < buttonBody.size();count++)
        {
           buttonBody.get(count).setColor(colorOnUtilization);
        }
    }

    public ArrayList<? extends Shape> getDrawableObjectVertices()
    {
        return buttonBody;
    }
}

package com.application.circularbreakout.drawableobjects;

import com.application.circularbreakout.shapes.CircleSection;
import com.application.circularbreakout.shapes.Shape;

import java.util.ArrayList;

//Represents the ball drawable object
public class Ball implements DrawableObject {
    //collection of the ball's circle sections
    private ArrayList<CircleSection> ballBody = new ArrayList<>();

    //ball parameters
    private float ballRadius, backFace, frontFace;
    private float[] center;

    //constructor
    public Ball(float[] center, float ballRadius, float frontFace, float backFace) {
        this.ballRadius = ballRadius;
        this.backFace = backFace;
        this.frontFace = frontFace;
        this.center = center;
        createBall();
    }

    //create the different points and rotate them in order to create the ball's circle sections
    //each section is identified by its vertices
    private void createBall() {
        float radiusOfPoints = this.ballRadius;
        // 20 steps of this angle add up to about 6.283 rad, so the sections go once around the
        // circle.
        float angleForRotation = 0.314159f;
        float cumulativeAngle = 0;

        // rotate overwrites only x and y of these arrays, so the z set here keeps each vertex on
        // its face.
        float[] vA = new float[] {0, 0, this.frontFace};
        float[] vB = new float[] {0, 0, this.frontFace};
        float[] vC = new float[] {0, 0, this.frontFace};
        float[] vD = new float[] {0, 0, this.backFace};
        float[] vE = new float[] {0, 0, this.backFace};

        float[] color = new float[] {255f / 255f, 89.0f / 255f, 131.0f / 255f};



        for(int i = 0; i < 20; i++) {
            // vA uses radius 0, so it stays at the center. vB and vE sit at the current angle and
            // vC and vD at the next, on the front and back faces.
            vA = rotate(vA, 0, cumulativeAngle, this.center);
            vB = rotate(vB, radiusOfPoints, cumulativeAngle, this.center);
            vC = rotate(vC, radiusOfPoints, cumulativeAngle + angleForRotation, this.center);
            vD = rotate(vD, radiusOfPoints, cumulativeAngle + angleForRotation, this.center);
            vE = rotate(vE, radiusOfPoints, cumulativeAngle, this.center);

            CircleSection ballSection = new CircleSection(vA, vB, vC, vD, vE, color);
            ballBody.add(ballSection);

            cumulativeAngle += angleForRotation;
        }
    }

    //rotate the vertices in order to create the circle sections
    private float[] rotate(float[] point, float radius, float angle, float[] center) {
        // Changes the given array in place and returns that same array. Angle is in radians around
        // center.
        point[0] = (float)(radius * Math.cos(angle)) + center[0];
        point[1] = (float)(radius * Math.sin(angle)) + center[1];
        return point;
    }

    //pass the ball's circle sections back
    @Override
    public ArrayList<? extends Shape> getDrawableObjectVertices() {
        return this.ballBody;
    }
}

/*
 * Builds a short arc of 4 paddle sections, each 0.10472 rad wide, starting at startingAngle. Each
 * section is six vertices split over a front and back depth. Every section also records each
 * vertex's angle and radius for later calculations. The constructor stores its parameters and then
 * calls createPaddle, so the sections exist as soon as the paddle is built.
 */
package com.application.circularbreakout.drawableobjects;

import com.application.circularbreakout.shapes.PaddleSection;
import com.application.circularbreakout.shapes.Shape;

import java.util.ArrayList;

//Represents the paddle drawable object
public class Paddle implements DrawableObject {

    //collection of the paddle's PaddleSections
    private ArrayList<PaddleSection> paddleSections = new ArrayList<>();

    //paddle parameters
    private float imaginaryCircleRadius, innerDiskRadius, startingAngle, frontFace, backFace;

    //constructor
    public Paddle(float imaginaryCircleRadius, float innerDiskRadius, float frontFace, float backFace, float startingAngle) {
        this.imaginaryCircleRadius = imaginaryCircleRadius;
        this.innerDiskRadius = innerDiskRadius;
        this.startingAngle = startingAngle;
        this.frontFace = frontFace;
        this.backFace = backFace;
        createPaddle();
    }

    //create the different points and rotate them in order to create the paddle's PaddleSections
    //each section is identified by its vertices
    private void createPaddle() {
        // Each section is about 6 degrees wide, so the 4 sections span about 0.419 rad; with
        // startingAngle 0 the paddle ends near 0.419.
        float angleForRotation = 0.10472f;



        float[] vA, vB, vC, vD, vE, vF;
        float[] color;
        float[] center = new float[] {0, 0};

        float radiusOfPoints = this.imaginaryCircleRadius;
        // Vertices B and C use a radius 0.005 less than the inner disk radius, while A, D, E and F
        // use the imaginary circle radius. For example, an innerDiskRadius of 0.8 puts B and C at
        // 0.795.
        float shrunkRadiusOfPoints = this.innerDiskRadius - 0.005f;




        // A, B and F lie on the section's starting edge, and C, D and E on its ending edge, one
        // step further.
        float angleA = startingAngle;
        float angleB = angleA;
        float angleC = angleA + angleForRotation;
        float angleD = angleA + angleForRotation;
        float angleE = angleA + angleForRotation;
        float angleF = angleA;



        vA = new float[] {0, 0, this.frontFace};
        vB = new float[] {0, 0, this.frontFace};
        vC = new float[] {0, 0, this.frontFace};
        vD = new float[] {0, 0, this.frontFace};
        vE = new float[] {0, 0, this.backFace};
        vF = new float[] {0, 0, this.backFace};


        color = new float[] {115.0f / 255f, 194.0f / 255f, 251.0f / 255f};




        for(int i = 0; i < 4; i++) {

            vA = rotate(vA, radiusOfPoints, angleA, center);
            vB = rotate(vB, shrunkRadiusOfPoints, angleB, center);
            vC = rotate(vC, shrunkRadiusOfPoints, angleC, center);
            vD = rotate(vD, radiusOfPoints, angleD, center);
            vE = rotate(vE, radiusOfPoints, angleE, center);
            vF = rotate(vF, radiusOfPoints, angleF, center);


            PaddleSection paddleSection = new PaddleSection(vA, vB, vC, vD, vE, vF, color);

            //pass vertices angles for further calculation
            paddleSection.setVertexAngle(angleA, angleB, angleC, angleD, angleE, angleF);

            //pass vertices radius for further calculation
            paddleSection.setVertexLength(radiusOfPoints, shrunkRadiusOfPoints, shrunkRadiusOfPoints, radiusOfPoints,
                    radiusOfPoints, radiusOfPoints);


            // Sections are appended in angular order, from startingAngle onwards.
            paddleSections.add(paddleSection);

            angleA = angleA + angleForRotation;
            angleB = angleB + angleForRotation;
            angleC = angleC + angleForRotation;
            angleD = angleD + angleForRotation;
            angleE = angleE + angleForRotation;
            // F follows the advanced angleA, so the back-face start stays aligned with A.
            angleF = angleA;

        }






    }

    //rotate the vertices in order to create the PaddleSections
    private float[] rotate(float[] point, float radius, float angle, float[] center) {
        point[0] = (float)(radius * Math.cos(angle)) + center[0];
        point[1] = (float)(radius * Math.sin(angle)) + center[1];
        return point;
    }

    //pass the paddle's PaddleSections back
    @Override
    public ArrayList<? extends Shape> getDrawableObjectVertices() {
        return this.paddleSections;
    }
}

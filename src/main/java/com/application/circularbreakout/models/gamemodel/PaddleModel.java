/*
 * Keeps the paddle as an arc of a circle between a trailing and a leading edge angle. It rotates
 * both edges together and checks whether a point's polar angle falls inside the arc, handling the
 * case where the arc crosses ±π.
 */
package com.application.circularbreakout.models.gamemodel;

//implementation of the logical gameplay paddle
public class PaddleModel {
    //paddle parameters
    private float angleAtTrailingEdge, angleAtLeadingEdge, imaginaryCircleRadius, imaginaryCircleRadiusSquared;

    //constructor
    public PaddleModel(float imaginaryCircleRadius, float sweepAngle, float trailingAngle) {
        // The squared radius is cached so the ball-path intersection maths can use it without
        // recomputing it.
        this.imaginaryCircleRadiusSquared = (float) Math.pow(imaginaryCircleRadius, 2);
        this.imaginaryCircleRadius = imaginaryCircleRadius;
        this.angleAtTrailingEdge = trailingAngle;
        // The leading edge is the trailing edge plus the sweep; for example, trailing 0.5 with
        // sweep 0.42 gives 0.92.
        this.angleAtLeadingEdge = trailingAngle + sweepAngle;
    }

    //called in order to rotate the paddles surface
    public void rotateSurface(float angle) {
        this.angleAtLeadingEdge += angle;
        this.angleAtTrailingEdge += angle;

        // Each edge is wrapped by 2π so it stays near the -π to π range of atan2. For example, a
        // leading edge of 3.2 becomes about -3.083.
        if (this.angleAtLeadingEdge >= Math.PI)
            this.angleAtLeadingEdge -= 6.2831855f;
        if (this.angleAtLeadingEdge <= -Math.PI)
            this.angleAtLeadingEdge += 6.2831855f;

        if (this.angleAtTrailingEdge >= Math.PI)
            this.angleAtTrailingEdge -= 6.2831855f;
        if (this.angleAtTrailingEdge <= -Math.PI)
            this.angleAtTrailingEdge += 6.2831855f;
    }

    //check if intersection point is on the Paddle
    public boolean isOnPaddle(float[] intersectionPoint) {
        float angle = (float)Math.atan2(intersectionPoint[1], intersectionPoint[0]);

        //atan2 returns values from -PI to PI instead of 0 - 2PI
        if (this.angleAtLeadingEdge >= this.angleAtTrailingEdge) {
            if (angle <= angleAtLeadingEdge && angle >= this.angleAtTrailingEdge) {
                return true;
            } else {return false;}
        } else {
            if ((angle <= angleAtLeadingEdge && angle >= -Math.PI) || (angle >= this.angleAtTrailingEdge && angle <= Math.PI)) {
                return true;
            } else {
                return false;
            }
        }
    }

    //getters
    public float getImaginaryCircleRadius() {
        return this.imaginaryCircleRadius;
    }

    public float getImaginaryCircleRadiusSquared() {
        return this.imaginaryCircleRadiusSquared;
    }

    public float getAngleAtTrailingEdge() {
        return this.angleAtTrailingEdge;
    }
}

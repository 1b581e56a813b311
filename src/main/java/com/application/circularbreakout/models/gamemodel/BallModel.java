package com.application.circularbreakout.models.gamemodel;

//implementation of the logical gameplay ball
public class BallModel {
    //ball parameters
    private float ballRadius, distanceToFurthermostPoint, distanceToCenter, speed;
    private float[] center2DCoordinates, velocity2DVector, unitDirectionVector;

    //constructor
    public BallModel(float[] center2DCoordinates, float[] velocity2DVector, float speed, float ballRadius) {
        // The center array is stored as given, not copied, so each update also moves the caller's
        // array.
        this.center2DCoordinates = center2DCoordinates;
        // The direction array is kept as given and is later changed in place when the ball
        // bounces. It should be unit length. For example, (0.6, 0.8) with speed 0.02 gives
        // velocity (0.012, 0.016).
        this.unitDirectionVector = velocity2DVector;
        this.velocity2DVector = new float[] {velocity2DVector[0] * speed, velocity2DVector[1] * speed};
        this.ballRadius = ballRadius;
        this.speed = speed;
    }

    //called in order to update the object's position in the environment
    public void updateBallModelCenterCoordinates() {
        this.center2DCoordinates[0] += this.velocity2DVector[0];
        this.center2DCoordinates[1] += this.velocity2DVector[1];
    }

    //called on a paddle collision in order to reflect the ball's direction
    public void updateVelocityVectorDirection(float[] normalVector) {
        // Reflection d − 2(n·d)n. This keeps d unit length only when normalVector is unit length.
        float normalDotDirection = normalVector[0] * unitDirectionVector[0] + normalVector[1] * unitDirectionVector[1];
        unitDirectionVector[0] = unitDirectionVector[0] - 2 * normalVector[0] * normalDotDirection;
        unitDirectionVector[1] = unitDirectionVector[1] - 2 * normalVector[1] * normalDotDirection;
        // The new velocity uses the current speed. The 5% increase takes effect only at the next
        // bounce, for example 0.02 now and 0.021 next time.
        this.velocity2DVector[0] = unitDirectionVector[0] * this.speed;
        this.velocity2DVector[1] = unitDirectionVector[1] * this.speed;
        speed *= 1.05f;
    }



    //called on a paddle collision in order to set the ball's direction to a rotated normal
    public void updateVelocityVectorDirectionWithAngle(float[] normalVector, float angle) {
        // Rotates the normal by angle in radians, counterclockwise for positive values. The result
        // is unit length if the normal is.
        unitDirectionVector[0] = normalVector[0] * (float)Math.cos(angle) - normalVector[1] * (float)Math.sin(angle);
        unitDirectionVector[1] = normalVector[0] * (float)Math.sin(angle) + normalVector[1] * (float)Math.cos(angle);
        this.velocity2DVector[0] = unitDirectionVector[0] * this.speed;
        this.velocity2DVector[1] = unitDirectionVector[1] * this.speed;
        speed *= 1.05f;
    }

    public void setDistanceToFurthermostPoint(float distanceToFurthermostPoint) {
        this.distanceToFurthermostPoint = distanceToFurthermostPoint;
    }

    public void setDistanceToBallCenter(float distanceToBallCenter) {
        this.distanceToCenter = distanceToBallCenter;
    }

    //returns the furthermost point of the ball relative to the center of the environment
    public float[] getFurtherMostPoint() {
        // Needs both distances set first, as checkForImaginaryCircleCollision does. A zero
        // distanceToCenter divides by zero. For example, center (3, 4), distance 5 and radius 1
        // give 6/5 = 1.2, so the point is (3.6, 4.8).
        float percentageOfVector = distanceToFurthermostPoint / distanceToCenter;
        float[] furthermostPoint = new float[] {center2DCoordinates[0] * percentageOfVector, center2DCoordinates[1] * percentageOfVector};
        return furthermostPoint;
    }

    //called in order to position the ball in relation to the point it collided with the paddle
    public void snapCenterToLocation(float[] point) {
        // Moves the center by −point. It does not set the center to point.
        center2DCoordinates[0] -= point[0];
        center2DCoordinates[1] -= point[1];
    }

    //getters
    public float[] getVelocity2DVector() {
        return this.velocity2DVector;
    }

    public float[] getCenter2DCoordinates() {
        return this.center2DCoordinates;
    }

    public float getBallRadius() {
        return this.ballRadius;
    }
}

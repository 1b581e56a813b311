package com.application.circularbreakout.models.gamemodel;

import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;

//Represents the abstract class model used for the logical gameplay
public abstract class GameModel {
    protected BallModel gameBallModel;
    protected PaddleModel paddleModel;
    protected GameTimer gameTimer;
    protected GamePlayActivity gameViewActivity;
    protected boolean[] timerThreadStateIndicator;
    protected float paddleSweepAngle;
    protected float[] collisionPointOnImaginaryCircle;
    /**
     * Field initializers run before the constructor body, so the timer built below gets the delay
     * of 15.
     */
    protected int timerDelay = 15, score = 0;


    //constructor
    public GameModel(GamePlayActivity gameViewActivity, float imaginaryCircleRadius, float ballRadius, float sweepAngle, float trailingAngle, float[] ballCenter2DCoordinates, float[] ballVelocityVectorDirection, float ballSpeed, boolean[] timerThreadStateIndicator) {
        this.timerThreadStateIndicator = timerThreadStateIndicator;
        this.gameViewActivity = gameViewActivity;
        this.paddleSweepAngle = sweepAngle;
        this.gameBallModel = new BallModel(ballCenter2DCoordinates, ballVelocityVectorDirection, ballSpeed, ballRadius);
        paddleModel = new PaddleModel(imaginaryCircleRadius, sweepAngle, trailingAngle);
        gameTimer = new GameTimer(this, timerDelay);
    }

    //used to get and initialize a new instance of the games timer
    public void initializeGameTimer() {
        // A cancelled Timer cannot take new tasks, so a fresh one must be created before
        // scheduling.
        this.gameTimer.initializeGameTimer();
        this.gameTimer.scheduleMoveEvent();
    }

    public void invalidateGameTimer() {
        this.gameTimer.invalidateTimer();
    }


    //check if there is a collision between ball and imaginary circle
    protected boolean checkForImaginaryCircleCollision() {
        float[] centerCoordinates = this.gameBallModel.getCenter2DCoordinates();
        // Distance of the ball center from the origin. Adding the radius gives the reach of its
        // outermost point.
        float distance = (float)(Math.sqrt(Math.pow(centerCoordinates[0], 2) + Math.pow(centerCoordinates[1], 2)));
        float distanceOfFurthermostPointFromCenter = distance + this.gameBallModel.getBallRadius();

        // These two values feed getFurtherMostPoint, so this check must run before
        // checkForPaddleCollision.
        this.gameBallModel.setDistanceToBallCenter(distance);

        this.gameBallModel.setDistanceToFurthermostPoint(distanceOfFurthermostPointFromCenter);

        if (distanceOfFurthermostPointFromCenter >= this.paddleModel.getImaginaryCircleRadius()) {
            return true;
        } else {
            return false;
        }
    }

    //check if collision happened on paddle
    protected final boolean checkForPaddleCollision() {
        // Uses the distances stored by the last checkForImaginaryCircleCollision call.
        this.collisionPointOnImaginaryCircle = findIntersectionPoints(this.gameBallModel.getFurtherMostPoint());
        if (this.paddleModel.isOnPaddle(this.collisionPointOnImaginaryCircle)) {
            return true;
        } else { return false; }
    }

    //find the Intersection points
    protected final float[] findIntersectionPoints(float[] p) {

        // Solves |p + tV|² = R² for t, written as a·t² + b·t + c = 0.
        float[] velocity2DVector = this.gameBallModel.getVelocity2DVector();

        //calculate the a such as in: P(t) = P + t*V
        float a = (float)(Math.pow(velocity2DVector[0], 2) + Math.pow(velocity2DVector[1], 2));

        //calculate the b such as in: P(t) = P + t*V
        float b = 2 * (p[0] * velocity2DVector[0] + p[1] * velocity2DVector[1]);


        //calculate the c such as in: P(t) = P + t*V
        float c = (float)(Math.pow(p[0], 2) + Math.pow(p[1], 2)) - paddleModel.getImaginaryCircleRadiusSquared();

        //calculate the discriminant
        float discriminant = (float)(Math.pow(b, 2) - 4 * a * c);

        float t1, t2, t;
        float constant = -b;

        //if we have 2 real distinct roots then proceed
        if (a * 2 == 0) {
            // a is zero only for a zero velocity. In that case, as for a negative discriminant,
            // this throws instead of returning a point.
            throw new RuntimeException("There must be two Intersection Points");
        } else if (discriminant < 0) {
            throw new RuntimeException("Discriminant is negative, there cannot be no real roots");
        } else {
            t1 = (constant + (float) Math.sqrt(discriminant)) / (a * 2);
            t2 = (constant - (float) Math.sqrt(discriminant)) / (a * 2);
        }

        // Takes the root nearest zero, which may be negative and step p back along V. For example,
        // p (0, 1.1), V (0, 0.1) and R 1 give t = −1 or −21. −1 is picked, giving the point (0,
        // 1).
        if (Math.abs(t1) <= Math.abs(t2)) {t = t1;} else { t = t2;}


        float x, y;
        x = p[0] + velocity2DVector[0] * t;
        y = p[1] + velocity2DVector[1] * t;

        return new float[] {x, y};

    }


    //calculate the normal Vector on point v
    protected final float[] calculateNormalVector(float[] v) {

        float normalVectorComponentX, normalVectorComponentY;
        float normalVectorMagnitude;
        // Dividing by the radius gives a unit vector only when v lies on the circle. Negating it
        // points the normal toward the origin.
        normalVectorMagnitude = this.paddleModel.getImaginaryCircleRadius();

        normalVectorComponentX = (v[0] * -1) / normalVectorMagnitude;
        normalVectorComponentY = (v[1] * -1) / normalVectorMagnitude;

        return new float[] {normalVectorComponentX, normalVectorComponentY};
    }

    //called in order to rotate the paddle
    public final void rotatePaddle(float angle) {
        this.paddleModel.rotateSurface(angle);
    }

    public final int getScore() {
        return this.score;
    }



    public abstract float getPaddleStartingAngle();
    public abstract void updateBallCenterPosition();




}

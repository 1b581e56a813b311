package com.application.circularbreakout.models.gamemodel;

import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;

/**
 * Class for the MVC model of GamePlayActivity (this case, uniform reflection). Different from the
 * varying reflection model because this one reflects in the same angle as the current angle of the
 * ball.
 */

public class UniformReflectionGameModel extends GameModel {

    /**
     * Initializes and instantiate all the necessary classes for GamePlayActivity.
     *
     * @param activity the GamePlayActivity class that calls this class.
     * @param imaginaryCircleRadius radius of the imaginary circle.
     * @param ballRadius radius of the ball.
     * @param paddleSweepAngle sweep angle of the paddle.
     * @param paddleStartingAngle angle in radian where the paddle begins.
     * @param ballCenter2DCoordinates (x,y) coordinates of ball on 2D plane with origin at viewport center.
     * @param ballVelocityVectorDirection (d_x, d_y) unit direction of the ball's velocity.
     * @param ballSpeed distance the ball moves on each update.
     * @param timerThreadStateIndicator indicator of whether timer is available.
     */
    public UniformReflectionGameModel(GamePlayActivity activity, float imaginaryCircleRadius,
                                      float ballRadius, float paddleSweepAngle,
                                      float paddleStartingAngle, float[] ballCenter2DCoordinates,
                                      float[] ballVelocityVectorDirection, float ballSpeed,
                                      boolean[] timerThreadStateIndicator) {
        super(activity, imaginaryCircleRadius, ballRadius, paddleSweepAngle,
                paddleStartingAngle, ballCenter2DCoordinates, ballVelocityVectorDirection, ballSpeed,
                timerThreadStateIndicator);
    }

    /**
     * Implements method to check for ball collision, and move ball according to what happens.
     */
    @Override
    public void updateBallCenterPosition() {
        // saves current ball center coordinates
        float oldBallX = gameBallModel.getCenter2DCoordinates()[0];
        // The old centre is saved before the move because the view is shifted by a delta, not set
        // to an absolute position.
        float oldBallY = gameBallModel.getCenter2DCoordinates()[1];

        // add velocity to ball coordinates
        gameBallModel.updateBallModelCenterCoordinates();

        // Crossing the imaginary circle is either a paddle hit or a miss, and both branches pull
        // the ball back to the circle before the view is moved.
        if (checkForImaginaryCircleCollision()) {
            if (checkForPaddleCollision()) {
                gameViewActivity.playPing();
                score++;

                // The corner vector is measured from the collision point found by the circle
                // check, so it has to be built before snapping moves the ball.
                float[] corner = gameBallModel.getFurtherMostPoint();

                // get vector from collision point to ball's corner
                float[] cornerVector = new float[]{
                        corner[0] - collisionPointOnImaginaryCircle[0],
                        corner[1] - collisionPointOnImaginaryCircle[1]
                };
                // The normal comes from the collision point, not the ball centre, so it is the
                // same before or after the snap.
                float[] normalVector = calculateNormalVector(collisionPointOnImaginaryCircle);
                gameBallModel.snapCenterToLocation(cornerVector);
                gameBallModel.updateVelocityVectorDirection(normalVector);

                // get updated coordinates and find delta, then update ball position on viewport
                float[] newCoordinates = gameBallModel.getCenter2DCoordinates();
                // The delta covers both the velocity step and the snap correction, so the drawn
                // ball ends where the model ball is.
                float deltaX = newCoordinates[0] - oldBallX;
                float deltaY = newCoordinates[1] - oldBallY;
                float[] delta = new float[]{deltaX, deltaY};
                gameViewActivity.updateViewableBallPosition(delta);
                gameViewActivity.updateScore(score);

                // The next move is scheduled only while the shared flag is true; reading and
                // scheduling under its lock stops the flag changing between the two.
                synchronized (timerThreadStateIndicator) {
                    if (timerThreadStateIndicator[0]) {
                        gameTimer.scheduleMoveEvent();
                    }
                }
            } else {
                float[] corner = gameBallModel.getFurtherMostPoint();
                float[] cornerVector = new float[]{
                        corner[0] - collisionPointOnImaginaryCircle[0],
                        corner[1] - collisionPointOnImaginaryCircle[1]
                };
                // A miss snaps the ball without touching its velocity, since no further move is
                // scheduled.
                gameBallModel.snapCenterToLocation(cornerVector);
                float[] newCoordinates = gameBallModel.getCenter2DCoordinates();
                float deltaX = newCoordinates[0] - oldBallX;
                float deltaY = newCoordinates[1] - oldBallY;
                float[] delta = new float[]{deltaX, deltaY};
                gameViewActivity.updateViewableBallPosition(delta);
                // instead of scheduling next update, call transition method
                gameViewActivity.startTransition();
            }
        } else {
            // With no collision, the view moves by the velocity vector, the same step just applied
            // to the model.
            gameViewActivity.updateViewableBallPosition(gameBallModel.getVelocity2DVector());

            synchronized (timerThreadStateIndicator) {
                if (timerThreadStateIndicator[0]) {
                    gameTimer.scheduleMoveEvent();
                }
            }
        }
    }

    /**
     * Returns paddle starting angle; implementation uses the same that of paddle trailing edge.
     *
     * @return returns the trailing edge angle of paddle.
     */
    @Override
    public float getPaddleStartingAngle() {
        // The starting angle is read from the paddle model's trailing edge rather than from a
        // stored field.
        return paddleModel.getAngleAtTrailingEdge();
    }
}

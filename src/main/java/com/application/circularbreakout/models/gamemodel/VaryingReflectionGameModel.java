package com.application.circularbreakout.models.gamemodel;

import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;

/**
 * Class for the MVC model of GamePlayActivity (this case, varying reflection). Different from the
 * uniform reflection model because this one changes reflection angle depending on where the ball
 * hits.
 */

public class VaryingReflectionGameModel extends GameModel {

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
    public VaryingReflectionGameModel(GamePlayActivity activity, float imaginaryCircleRadius,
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
        // The old centre is kept so the view can be moved by the full delta, including any snap
        // correction.
        float oldBallY = gameBallModel.getCenter2DCoordinates()[1];

        // add velocity to ball coordinates
        gameBallModel.updateBallModelCenterCoordinates();

        // Both branches snap the ball back to the circle; only a paddle hit changes the velocity
        // and schedules the next move.
        if (checkForImaginaryCircleCollision()) {
            if (checkForPaddleCollision()) {
                gameViewActivity.playPing();
                score++;
                // The corner vector depends on the collision point from the circle check, so it is
                // built before snapping moves the ball.
                float[] corner = gameBallModel.getFurtherMostPoint();

                // get vector from collision point to ball's corner
                float[] cornerVector = new float[]{
                        corner[0] - collisionPointOnImaginaryCircle[0],
                        corner[1] - collisionPointOnImaginaryCircle[1]
                };
                float[] normalVector = calculateNormalVector(collisionPointOnImaginaryCircle);
                gameBallModel.snapCenterToLocation(cornerVector);
                // Theta depends only on where along the paddle the collision point lies, not on
                // the ball's incoming direction.
                float theta = calculateAngleToReflect(collisionPointOnImaginaryCircle);
                gameBallModel.updateVelocityVectorDirectionWithAngle(normalVector, theta);

                // get updated coordinates and find delta, then update ball position on viewport
                float[] newCoordinates = gameBallModel.getCenter2DCoordinates();
                // The delta covers the velocity step plus the snap, keeping the drawn ball in step
                // with the model.
                float deltaX = newCoordinates[0] - oldBallX;
                float deltaY = newCoordinates[1] - oldBallY;
                float[] delta = new float[]{deltaX, deltaY};
                gameViewActivity.updateViewableBallPosition(delta);
                gameViewActivity.updateScore(score);

                // The flag is read and the move scheduled under its lock, so the event is not
                // queued after the flag turns false.
                synchronized (timerThreadStateIndicator) {
                    if (timerThreadStateIndicator[0]) {
                        gameTimer.scheduleMoveEvent();
                    }
                }
            } else {
                // ball has missed the paddle
                float[] corner = gameBallModel.getFurtherMostPoint();
                float[] cornerVector = new float[]{
                        corner[0] - collisionPointOnImaginaryCircle[0],
                        corner[1] - collisionPointOnImaginaryCircle[1]
                };
                gameBallModel.snapCenterToLocation(cornerVector);
                float[] newCoordinates = gameBallModel.getCenter2DCoordinates();
                float deltaX = newCoordinates[0] - oldBallX;
                float deltaY = newCoordinates[1] - oldBallY;
                float[] delta = new float[]{deltaX, deltaY};
                // No move is scheduled after a miss; startTransition ends the update loop.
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
     * Subroutine for calculating the angle theta to reflect off a normal.
     *
     * @param collisionPointOnImaginaryCircle collision point of the ball with the nearest point on
     *                                        the imaginary circle.
     * @return angle to shift ball's current velocity by for reflection.
     */
    private float calculateAngleToReflect(float[] collisionPointOnImaginaryCircle) {
        // atan2 returns an angle in [-PI, PI], measured from the positive x axis around the origin
        // at the viewport centre.
        float collisionAngle = (float) Math.atan2(collisionPointOnImaginaryCircle[1], collisionPointOnImaginaryCircle[0]);
        float startAngle = paddleModel.getAngleAtTrailingEdge();
        float intermediate1;
        float intermediate2;
        // The paddle spans the PI/-PI seam here. For example, start 3.0 and collision -3.0 give
        // (PI - 3.0) + (-3.0 + PI), about 0.283, instead of -6.0.
        if (startAngle > 0 && collisionAngle < 0) {
            intermediate1 = (float) Math.PI - startAngle;
            intermediate2 = collisionAngle + (float) Math.PI;
            collisionAngle = intermediate1 + intermediate2;
        } else if (startAngle < 0 && collisionAngle > 0) {
            intermediate1 = - startAngle;
            collisionAngle = intermediate1 + collisionAngle;
        } else {
            // Both angles share a sign, so the plain difference is the offset from the trailing
            // edge.
            collisionAngle = collisionAngle - startAngle;
        }
        // maps the position along the paddle to an angle between -60 and 60 degrees (in radian)
        return - (collisionAngle / paddleSweepAngle * 2.0944F - 1.0472F);
    }

    /**
     * Returns paddle starting angle; implementation uses the same that of paddle trailing edge.
     *
     * @return returns the trailing edge angle of paddle.
     */
    @Override
    public float getPaddleStartingAngle() {
        // The starting angle is always taken from the trailing edge, the same reference
        // calculateAngleToReflect measures from.
        return paddleModel.getAngleAtTrailingEdge();
    }
}

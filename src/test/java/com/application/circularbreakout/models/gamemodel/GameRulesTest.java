/*
 * Checks two model rules without any screen: a paddle that crosses the seam at plus and minus pi
 * catches on both sides of it, and the ball speeds up from its second bounce on. onCircle gives
 * the point on the unit circle at an angle, for isOnPaddle to test.
 */
package com.application.circularbreakout.models.gamemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules a game rests on beyond one catch: a paddle across the seam at +-pi, a ball that speeds up. */
public class GameRulesTest
{
    private static float[] onCircle(double angle)
    {
        return new float[]{(float) Math.cos(angle), (float) Math.sin(angle)};
    }

    @Test
    public void paddleAcrossTheSeamCatchesOnBothSidesOfIt()
    {
        PaddleModel paddle = new PaddleModel(1f, 0.4f, 2.9f);
        // The checks fit a paddle that covers 3.0 to 3.4 rad after this 0.1 turn. 3.4 wraps to
        // about -2.88, so 3.1 and -3.1 lie on it, while 2.9 lies short of it and -2.8 beyond it.
        paddle.rotateSurface(0.1f);
        assertTrue(paddle.isOnPaddle(onCircle(3.1)));
        assertTrue(paddle.isOnPaddle(onCircle(-3.1)));
        assertFalse(paddle.isOnPaddle(onCircle(2.9)));
        assertFalse(paddle.isOnPaddle(onCircle(-2.8)));
    }

    @Test
    public void ballSpeedsUpFromItsSecondBounce()
    {
        BallModel ball = new BallModel(new float[]{0, 0}, new float[]{1, 0}, 0.01f, 0.05f);
        // The first bounce only changes the direction: the speed is 0.01, not the length 1 of the
        // velocity passed in.
        ball.updateVelocityVectorDirection(new float[]{-1, 0});
        assertEquals(0.01, Math.hypot(ball.getVelocity2DVector()[0], ball.getVelocity2DVector()[1]), 1e-6);
        // The second bounce raises the speed by the fraction 0.05: 0.01 × 1.05 = 0.0105.
        ball.updateVelocityVectorDirection(new float[]{1, 0});
        assertEquals(0.0105, Math.hypot(ball.getVelocity2DVector()[0], ball.getVelocity2DVector()[1]), 1e-6);
    }
}

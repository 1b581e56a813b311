/*
 * Plays one-catch games in both modes and checks how the ball bounces. playOneCatch opens a game
 * with the mode's key and turns the paddle before the ball sets off. It times the ball's hold at
 * its start and waits for the first catch, where the score becomes 1 and the ping starts. At that
 * moment it takes the ball's direction, then waits for the miss and the hand-off to the game-over
 * screen with the score, mode and paddle angle. The tests compare that direction with a mirror
 * bounce about the inward normal, or with the angle set by where on the paddle the ball hit.
 */
package com.application.circularbreakout.applicationview.gameplayview;

import static com.application.circularbreakout.Driver.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.application.circularbreakout.Driver;
import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameoverview.GameOverActivity;
import com.application.circularbreakout.drawableobjects.DrawableObject;
import com.application.circularbreakout.models.gamemodel.BallModel;
import com.application.circularbreakout.models.gamemodel.GameModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GamePlayActivityTest
{
    /** Where the ball, from its start, first reaches the paddle's circle. */
    private static final double FIRST_CONTACT = -2.206;
    /**
     * A unit vector: 0.4² + 0.9165151² = 0.16 + 0.84 = 1, so it can be compared directly with the
     * normalised direction after a catch.
     */
    private static final float[] BALL_START_DIRECTION = {-0.4f, -0.9165151f};

    /**
     * A one-element array so the create listener's lambda can store into it; it holds the shadow
     * of the last MediaPlayer the app created.
     */
    private final ShadowMediaPlayer[] ping = new ShadowMediaPlayer[1];
    private GamePlayActivity activity;
    private GamePlaySurfaceView view;
    private GameModel model;

    @Before
    public void registerThePing()
    {
        // the host's part, as a device's codec: Robolectric's player needs to know the sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.ping),
                new ShadowMediaPlayer.MediaInfo(150, 0));
        // Every player the game creates hands its shadow here, so the test can later check that
        // the ping was started.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> ping[0] = shadow);
    }

    /**
     * The x and y of the first vertex of the object's first vertex set; the tests compare it over
     * time to see whether something moved and at what angle it sits.
     */
    private static float[] firstPoint(DrawableObject drawable)
    {
        float[] vertices = drawable.getDrawableObjectVertices().get(0).getVertices();
        return new float[]{vertices[0], vertices[1]};
    }

    private String score()
    {
        return ((TextView) activity.findViewById(R.id.scoreLabel)).getText().toString();
    }

    /**
     * Scales the model's ball velocity to length 1, so only its way is compared: a velocity of
     * (0.3, 0.4) gives (0.6, 0.8).
     */
    private float[] ballDirection()
    {
        float[] velocity = ((BallModel) field(model, "gameBallModel")).getVelocity2DVector();
        float length = (float) Math.hypot(velocity[0], velocity[1]);
        return new float[]{velocity[0] / length, velocity[1] / length};
    }

    /**
     * Plays a game of one catch: the paddle is turned to trailingEdge before the ball arrives, and
     * the ball it sends back misses. Returns the ball's direction just after the catch.
     */
    private float[] playOneCatch(String key, double trailingEdge)
    {
        Intent intent = Driver.screenExtras().putExtra("KEY", key);
        // Taken just before the activity is built, so the times below are measured from launch.
        long resumed = System.currentTimeMillis();
        activity = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.gameSurfaceView);
        model = field(activity, "gameModel");
        DrawableObject ball = field(view, "ball");
        DrawableObject paddle = field(view, "paddle");
        float[] ballStart = firstPoint(ball);
        assertEquals("Score: ", score());

        // The paddle's first vertex is its trailing edge, so its polar angle must equal the angle
        // turned to, and the model must report the same starting angle.
        Driver.turnPaddle(view, trailingEdge);
        float[] paddleEdge = firstPoint(paddle);
        assertEquals(trailingEdge, Math.atan2(paddleEdge[1], paddleEdge[0]), 1e-3);
        assertEquals(trailingEdge, model.getPaddleStartingAngle(), 1e-3);

        // Sleeps until 1 s after launch; the ball must still be where it began, which leaves 0.2 s
        // before the 1.2 s hold ends.
        Driver.sleep(Math.max(0, 1000 - (System.currentTimeMillis() - resumed)));
        assertArrayEquals("the ball waits 1.2 s", ballStart, firstPoint(ball), 0);
        // The ball's first change in y marks its launch, which may come no earlier than 1200 ms
        // after launch.
        Driver.until("the ball moves", () -> firstPoint(ball)[1] != ballStart[1]);
        assertTrue(System.currentTimeMillis() - resumed >= 1200);

        // The catch raises the score label to "Score: 1"; the direction is read straight away,
        // before any later bounce can change it.
        Driver.until("the paddle catches the ball", () -> score().equals("Score: 1"));
        float[] afterCatch = ballDirection();
        assertEquals(ShadowMediaPlayer.State.STARTED, ping[0].getState());
        float[] caught = firstPoint(ball);
        // Waits until the ball has moved on from the point where it was caught, before waiting for
        // the miss.
        Driver.until("the ball moves on", () -> firstPoint(ball)[0] != caught[0]);

        // A missed ball turns the label into "Game Over", after which the game hands on to the
        // game-over screen.
        Driver.until("the ball is missed", () -> score().equals("Game Over"));
        Intent next = Driver.nextScreen(activity, GameOverActivity.class);
        assertEquals(1, next.getIntExtra("SCORE", -1));
        assertEquals(key, next.getStringExtra("GAME_TYPE"));
        assertEquals(trailingEdge, next.getFloatExtra("PADDLE_STARTING_ANGLE", 0), 1e-3);
        return afterCatch;
    }

    /** Classic: the ball leaves the rim as a mirror leaves light, about the normal where it hit. */
    @Test
    public void classicGameReflectsAboutTheNormal()
    {
        // Puts the trailing edge 0.2 rad short of the contact point, about mid-paddle, so the ball
        // is caught.
        float[] out = playOneCatch("NORMAL", FIRST_CONTACT - 0.2);
        float[] in = BALL_START_DIRECTION;
        // The inward normal at the contact point, pointing from the rim toward the centre.
        double normalX = -Math.cos(FIRST_CONTACT), normalY = -Math.sin(FIRST_CONTACT);
        // The normal part of the direction must flip sign; the next check keeps the part along the
        // rim, (ny, -nx), unchanged.
        assertEquals(-(in[0] * normalX + in[1] * normalY), out[0] * normalX + out[1] * normalY, 0.01);
        assertEquals(in[0] * normalY - in[1] * normalX, out[0] * normalY - out[1] * normalX, 0.01);
    }

    /**
     * Spicy: the ball leaves at an angle to the normal set by where it hit the paddle, from 60
     * degrees at the trailing edge to -60 at the leading one, whatever its way in.
     */
    @Test
    public void spicyGameReflectsByWhereTheBallHit()
    {
        double hitFromTrailingEdge = 0.07;
        float[] out = playOneCatch("VARYING", FIRST_CONTACT - hitFromTrailingEdge);
        // The angle falls linearly from 1.0472 at the trailing edge to -1.0472 across the paddle's
        // 0.41888 rad: 0.07 / 0.41888 × 2.0944 ≈ 0.350, so expected ≈ 1.0472 - 0.350 = 0.697 rad.
        double expected = 1.0472 - hitFromTrailingEdge / 0.41888 * 2.0944;
        // Angle of the inward normal at the contact point; the outgoing angle is measured from it.
        double normal = Math.atan2(-Math.sin(FIRST_CONTACT), -Math.cos(FIRST_CONTACT));
        assertEquals(expected, Math.atan2(out[1], out[0]) - normal, 0.02);
        // The worked angle, about 0.70 rad, lies more than 0.5 rad from the normal, so a bounce
        // straight along the normal would fail this test.
        assertNotEquals(0, expected, 0.5);
    }
}

/*
 * Tests the main menu. Before each test both high scores are committed and the menu is opened with
 * the standard screen extras. Turning the paddle onto Classic or Spicy must highlight that button,
 * switch its label to the highlighted picture and show the count label. Resting there then starts
 * a game with the mode's key and the paddle's angle. Leaving a button, or pausing, must undo all
 * of this and start nothing.
 */
package com.application.circularbreakout.applicationview.mainmenuview;

import static com.application.circularbreakout.Driver.field;
import static com.application.circularbreakout.Driver.texture;
import static com.application.circularbreakout.Driver.turnPaddle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.application.circularbreakout.Driver;
import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;
import com.application.circularbreakout.drawableobjects.DrawableObject;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Classic button sits up left of the disk's centre, at about 2.16 rad; Spicy down right, at -0.98. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainMenuActivityTest
{
    /** The paddle's centre starts at 0.21 rad. */
    private static final double TO_CLASSIC = 1.95, TO_SPICY = -1.19;

    /**
     * Kept so a test can pause the activity it built.
     */
    private ActivityController<MainMenuActivity> controller;
    private MainMenuActivity activity;
    private MainMenuSurfaceView view;

    @Before
    public void openTheMenu()
    {
        // Committed before setup so the labels show these scores from the start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("CLASSIC_HIGH_SCORE", 4).putInt("VARYING_HIGH_SCORE", 7).commit();
        controller = Robolectric.buildActivity(MainMenuActivity.class, Driver.screenExtras()).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.mainMenuSurfaceView);
    }

    /**
     * True while the count label is among the objects the view hands out to draw.
     */
    private boolean countShown()
    {
        return ((List<DrawableObject>) field(view, "drawables")).contains(field(view, "countLabel"));
    }

    /**
     * nextScreen waits until the countdown has run; the angle handed on equals the turn, because
     * the paddle started at 0.
     */
    private void assertGameStarts(String key, double paddleAngle)
    {
        Intent next = Driver.nextScreen(activity, GamePlayActivity.class);
        assertEquals(key, next.getStringExtra("KEY"));
        assertEquals(paddleAngle, next.getFloatExtra("PADDLE_STARTING_ANGLE", 0), 1e-3);
    }

    @Test
    public void restingOnClassicStartsAClassicGame()
    {
        assertEquals("Classic HS: 4", ((TextView) activity.findViewById(R.id.classicHighScore)).getText().toString());
        assertEquals("Spicy HS: 7", ((TextView) activity.findViewById(R.id.varyingHighScore)).getText().toString());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        // 0.21 + 1.95 = 2.16, the Classic button's angle.
        turnPaddle(view, TO_CLASSIC);
        CircularButton classic = field(view, "playNormalButton");
        assertTrue(classic.getHighlight());
        assertEquals(R.drawable.highlightedclassic, texture(field(view, "playNormalLabel")));
        assertTrue(countShown());
        assertGameStarts("NORMAL", TO_CLASSIC);
    }

    @Test
    public void restingOnSpicyStartsASpicyGame()
    {
        // 0.21 - 1.19 = -0.98, the Spicy button's angle.
        turnPaddle(view, TO_SPICY);
        assertEquals(R.drawable.highlightedspicy, texture(field(view, "playVaryingLabel")));
        assertGameStarts("VARYING", TO_SPICY);
    }

    @Test
    public void leavingAButtonOrPausingStartsNothing()
    {
        turnPaddle(view, TO_CLASSIC);
        // Turning back by the same amount returns the paddle's centre to 0.21, away from both
        // buttons.
        turnPaddle(view, -TO_CLASSIC);
        assertFalse(((CircularButton) field(view, "playNormalButton")).getHighlight());
        assertEquals(R.drawable.unhighlightedclassic, texture(field(view, "playNormalLabel")));
        assertFalse(countShown());

        turnPaddle(view, TO_SPICY);
        assertTrue(((CircularButton) field(view, "playVaryingButton")).getHighlight());
        // Pausing must clear the highlight even though the paddle still rests on Spicy.
        controller.pause();
        assertFalse(((CircularButton) field(view, "playVaryingButton")).getHighlight());
        assertEquals(R.drawable.unhighlightedspicy, texture(field(view, "playVaryingLabel")));
        assertFalse(countShown());

        // Waits 3.5 s, then runs any work posted to the main thread, so a countdown left running
        // would have started the game by now.
        Driver.sleep(3500);
        Driver.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

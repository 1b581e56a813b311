/*
 * Tests the game-over screen end to end. Each test first commits both high scores to default
 * shared preferences, then opens the screen with a game type and a score. It checks the score
 * labels and what was stored, then turns the paddle onto one of the three buttons and waits for
 * the screen it leads to. gameOver sets the activity and view fields that text and restOn read, so
 * it must run before them. restOn also checks that the paddle's angle is handed on to the next
 * screen.
 */
package com.application.circularbreakout.applicationview.gameoverview;

import static com.application.circularbreakout.Driver.field;
import static com.application.circularbreakout.Driver.texture;
import static com.application.circularbreakout.Driver.turnPaddle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.application.circularbreakout.Driver;
import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Menu button sits right of the disk's centre, at 0 rad, Classic up left at about 2.16 rad,
 * Spicy down left at -2.16; the paddle's centre starts at 0.21.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameOverActivityTest
{
    /**
     * The same default store the screen reads and updates; each test writes its starting scores
     * here before gameOver.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private GameOverActivity activity;
    private GameOverSurfaceView view;

    /**
     * setup takes the activity through create, start and resume, so by the time this returns the
     * score has been compared, saved and shown. A second call replaces activity and view, as the
     * third test does.
     */
    private void gameOver(String gameType, int score)
    {
        Intent intent = Driver.screenExtras().putExtra("GAME_TYPE", gameType).putExtra("SCORE", score);
        activity = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.gameOverSurfaceView);
    }

    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * One drag turns the paddle by turn from the 0 handed in by screenExtras. The label must
     * switch to its highlighted picture at once; nextScreen then covers the wait while the paddle
     * rests. The angle the next screen gets is 0 + turn, within 1e-3.
     */
    private Intent restOn(double turn, String label, int highlightedTexture, Class<? extends Activity> screen)
    {
        turnPaddle(view, turn);
        assertEquals(highlightedTexture, texture(field(view, label)));
        Intent next = Driver.nextScreen(activity, screen);
        assertEquals(turn, next.getFloatExtra("PADDLE_STARTING_ANGLE", 0), 1e-3);
        return next;
    }

    @Test
    public void newClassicHighScoreIsKeptAndClassicStartsAClassicGame()
    {
        // Classic's 3 is below the score 5, so 5 must replace it, while Spicy's 9 stays as it is:
        // each mode keeps its own best.
        preferences.edit().putInt("CLASSIC_HIGH_SCORE", 3).putInt("VARYING_HIGH_SCORE", 9).commit();
        gameOver("NORMAL", 5);
        assertEquals("New Classic HS!", text(R.id.bestScore));
        assertEquals("last score: 5", text(R.id.previousScore));
        assertEquals(5, preferences.getInt("CLASSIC_HIGH_SCORE", 0));
        assertEquals(9, preferences.getInt("VARYING_HIGH_SCORE", 0));

        // 0.21 + 1.95 = 2.16, the Classic button's angle.
        Intent next = restOn(1.95, "playNormalLabel", R.drawable.highlightedclassic, GamePlayActivity.class);
        assertEquals("NORMAL", next.getStringExtra("KEY"));

        // Opens the menu with the intent the game was given, which carries the screen size, to
        // show that the saved 5 is what the menu reads.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        assertEquals("Classic HS: 5", ((TextView) menu.findViewById(R.id.classicHighScore)).getText().toString());
    }

    @Test
    public void newSpicyHighScoreIsKeptAndSpicyStartsASpicyGame()
    {
        // Spicy's 2 is below 8; Classic's 9 must be left alone.
        preferences.edit().putInt("CLASSIC_HIGH_SCORE", 9).putInt("VARYING_HIGH_SCORE", 2).commit();
        gameOver("VARYING", 8);
        assertEquals("New Spicy HS!", text(R.id.bestScore));
        assertEquals(8, preferences.getInt("VARYING_HIGH_SCORE", 0));
        assertEquals(9, preferences.getInt("CLASSIC_HIGH_SCORE", 0));

        // 0.21 - 2.37 = -2.16, the Spicy button's angle.
        Intent next = restOn(-2.37, "playVaryingLabel", R.drawable.highlightedspicy, GamePlayActivity.class);
        assertEquals("VARYING", next.getStringExtra("KEY"));
    }

    @Test
    public void lowerScoreKeepsTheHighScoreAndMenuOpensTheMainMenu()
    {
        // A score equal to the best, 6 against 6, is not a new high score, so the label shows the
        // kept best rather than "New Spicy HS!".
        preferences.edit().putInt("CLASSIC_HIGH_SCORE", 9).putInt("VARYING_HIGH_SCORE", 6).commit();
        gameOver("VARYING", 6);
        assertEquals("Spicy HS: 6", text(R.id.bestScore));
        // A fresh screen for a Classic game whose 3 is below the kept 9.
        gameOver("NORMAL", 3);
        assertEquals("Classic HS: 9", text(R.id.bestScore));
        assertEquals("last score: 3", text(R.id.previousScore));
        assertEquals(9, preferences.getInt("CLASSIC_HIGH_SCORE", 0));

        // 0.21 - 0.2 = 0.01, next to the Menu button at 0 rad; the menu's intent carries no game
        // key.
        Intent next = restOn(-0.2, "menuLabel", R.drawable.highlightedmenu, MainMenuActivity.class);
        assertFalse(next.hasExtra("KEY"));
    }
}

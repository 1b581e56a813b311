/*
 * Walks through the tutorial's steps with paddle drags. A small drag right hides b1 and shows b2.
 * A drag left onto b2 shows the done button, and turning onto done shows the count label at three.
 * Resting there counts down, opens the main menu and clears FIRST_TIME. Leaving done puts the
 * count back to three, hides it, starts nothing and leaves the flag set.
 */
package com.application.circularbreakout.applicationview.tutorialview;

import static com.application.circularbreakout.Driver.field;
import static com.application.circularbreakout.Driver.turnPaddle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.application.circularbreakout.Driver;
import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;
import com.application.circularbreakout.drawableobjects.DrawableObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TutorialActivityTest
{
    private TutorialActivity activity;
    private TutorialSurfaceView view;
    private TextView instruction;

    @Before
    public void startTutorial()
    {
        activity = Robolectric.buildActivity(TutorialActivity.class, Driver.screenExtras()).setup().get();
        view = activity.findViewById(R.id.tutorialSurfaceView);
        instruction = activity.findViewById(R.id.instructionBox);
    }

    /**
     * The objects the view currently hands out to draw; the tests check which labels and buttons
     * are among them.
     */
    private List<DrawableObject> shown()
    {
        return field(view, "drawables");
    }

    private int countTexture()
    {
        return Driver.texture(field(view, "countLabel"));
    }

    /** b1 sits at the paddle's start, b2 below right of the centre, done on the left. */
    private void reachDoneButton()
    {
        assertEquals("Drag your finger right across the screen", instruction.getText().toString());
        assertTrue(shown().contains(field(view, "b1")));

        // A 0.05 rad drag right is enough to finish the first step.
        turnPaddle(view, 0.05);
        assertEquals("Drag your finger left across the screen", instruction.getText().toString());
        assertFalse(shown().contains(field(view, "b1")));
        assertTrue(shown().contains(field(view, "b2")));

        // b2 is at about -0.98 rad, the paddle's centre at 0.26
        turnPaddle(view, -1.24);
        assertEquals("Move the paddle so that the done button becomes highlighted", instruction.getText().toString());
        assertTrue(shown().contains(field(view, "doneButton")));

        // the done button is at pi
        turnPaddle(view, 4.12);
        assertTrue(shown().contains(field(view, "countLabel")));
        // The countdown starts at three as soon as done is highlighted.
        assertEquals(R.drawable.highlightedthree, countTexture());
    }

    @Test
    public void restingOnDoneOpensTheMainMenuForGood()
    {
        reachDoneButton();
        // The hand-off comes once the count has reached one.
        Driver.nextScreen(activity, MainMenuActivity.class);
        assertEquals(R.drawable.highlightedone, countTexture());
        // With FIRST_TIME now false, the splash screen will open the main menu on later launches.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FIRST_TIME", true));
    }

    @Test
    public void leavingDoneCancelsTheCountdown()
    {
        reachDoneButton();
        // Waits until the count shows two, so the countdown is under way before the paddle leaves.
        Driver.until("the count shows two", () -> countTexture() == R.drawable.highlightedtwo);
        // Moves the centre from 3.14 to 2.14, off the done button.
        turnPaddle(view, -1.0);
        assertEquals(R.drawable.highlightedthree, countTexture());
        assertFalse(shown().contains(field(view, "countLabel")));
        // Waits 3 s and runs any posted work; a countdown still running would have opened the menu
        // and cleared the flag.
        Driver.sleep(3000);
        Driver.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FIRST_TIME", true));
    }
}

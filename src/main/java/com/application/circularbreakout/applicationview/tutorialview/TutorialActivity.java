package com.application.circularbreakout.applicationview.tutorialview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;
import com.application.circularbreakout.models.menumodels.TutorialModel;

/**
 * This activity class is used as a guide for new players on how the game is played. It collects
 * the player's phone parameters, sets up the objects required for screen drawing as well as model
 * positioning. This activity uses TutorialModel to handle the actual usability and coaching of the
 * game to the user so as to get them acquainted to main aspects of the game.
 *
 */
public class TutorialActivity extends Activity
{
    /**
     * This variable represents the coach model that will manage all logic pertaining to the coaching
     * provided to the user so as to get familiarized with how to play the game.
     */
    private TutorialModel tutorialModel;

    /**
     * The screen width is a necessary component in determining the angle of the paddle upon a user
     * touch event given the fact that the swipe is traversed in a horizontal fashion across the entire
     * screen.
     */
    private float screenWidth;
    /**
     * This variable represents the phone's screen height.
     */
    private float screenHeight;

    /**
     * The array holds the toggle shared with the TutorialModel that indicates whether its timers
     * may still run.
     */
    private boolean[] sharedTimerStateIndicator = new boolean[1];
    /**
     * This brief boolean indicator signals that the buttons highlight should NOT be removed if the
     * user has indicated to move onto the next screen of the game
     */
    private boolean transitioning = false;
    /**
     * Captures the text box displaying the instructions to the user for proper coaching.
     */
    private TextView instructionBox;

    /**
     * The only surface view used by the tutorial activity; this surface view is associated with the
     * layout.xml for the onCreate of this activity.  The surface view draws the paddle, the count
     * button, disk, and the other required buttons(done, b1, b2) for user coaching.
     */
    private TutorialSurfaceView tutorialSurfaceView;

    /**
     * The onCreate method prepares the drawable objects, textures, and model for first time usage
     * throughout the games menu.
     */
    @Override
    public void onCreate(Bundle newInstance)
    {
        // calling of super classes onCreate
        super.onCreate(newInstance);

        // Displays the screen that aides the user in their understanding of the game
        setContentView(R.layout.firsttimelayout);

        // the surface view is the only surface view used for drawing paddle, disk, and buttons
        tutorialSurfaceView = findViewById(R.id.tutorialSurfaceView);

        // text box with the instructions for the user
        instructionBox = findViewById(R.id.instructionBox);

        // screen width and height passed by the previous activity
        screenWidth = getIntent().getFloatExtra("SCREEN_WIDTH",0);
        // Missing extras default to 0. With a valid size, for example 1080x1920, the ratio is r =
        // 0.5625, the disk's inner radius r - r/20 = 0.534375 and the imaginary circle's radius
        // r - r/10 = 0.50625.
        // The buttons then sit at ±0.2671875 and (0.178125, -0.2671875).
        screenHeight = getIntent().getFloatExtra("SCREEN_HEIGHT",0);

        // inner radius of the disk, derived from the aspect ratio of the screen
        float diskInnerRadius = (screenWidth/screenHeight) - (((screenWidth/screenHeight)/20.0f));
        // radius of the imaginary circle the paddle turns on, derived from the screen's aspect ratio
        float imaginaryCircleRadius = (screenWidth/screenHeight) - (((screenWidth/screenHeight)/10.0f));

        // position of the done button
        float[] doneButtonPosition = new float[]{-diskInnerRadius/2, 0.0f};
        // position of button one
        float[] b1Position = new float[]{diskInnerRadius/2, 0.0f};
        // position of button two
        float[] b2Position = new float[]{diskInnerRadius/3, -diskInnerRadius/2};

        // Must be set before the first touch move, since the surface view forwards paddle rotation
        // to this activity. The same position arrays go to both the view and the model, so both
        // hold the same coordinates.
        tutorialSurfaceView.setTutorialActivity(this);
        // create the drawable objects to be used by this single screen; top Z is -1.01 and
        // bottom Z is -1.30
        tutorialSurfaceView.createDrawables(imaginaryCircleRadius,
                                            diskInnerRadius,
                                            (screenWidth/screenHeight),
                                            imaginaryCircleRadius/5.0f,
                                            -1.01f,
                                            -1.30f,
                                            0.0f,
                                            screenWidth,
                                            b2Position,
                                            doneButtonPosition,
                                            b1Position);

        // build the coach where paddle starting angle is 0
        tutorialModel = new TutorialModel(this,
                                            0.20944f,
                                            imaginaryCircleRadius,
                                            0.0f,
                                            b1Position,
                                            b2Position,
                                            doneButtonPosition,
                                            sharedTimerStateIndicator);
    }
    /**
     * This method is invoked whenever the tutorial activity becomes visible again and restarts the
     * timers of the tutorial model.
     */
    @Override
    public void onResume()
    {
        // The model holds this same array, so the flag is set to true before its timers are
        // started.
        super.onResume();
        tutorialSurfaceView.onResume();

        // allow the timers of the model to run again
        sharedTimerStateIndicator[0] = true;

        // kick off the timers of the model
        tutorialModel.initializeTimers();

    }

    /**
     * Sometimes the user must pause the game for whatever reason, switch to another screen, or go
     * to system settings; when this method is invoked, all behaviors pertaining to triggering of
     * a timer to prompt the user must be turned off.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        tutorialSurfaceView.onPause();
        // The monitor is the array object the model also received; clearing the flag and
        // invalidating the timers happen together under it.
        synchronized(sharedTimerStateIndicator)
        {
            sharedTimerStateIndicator[0] = false;
            tutorialModel.invalidateCurrentTimers();
            // must be called after model context timers have been reset so touch events can not
            // trigger again
            if(!transitioning)
                tutorialSurfaceView.removeAllHighlight();
        }
    }
    // *****************************************Helper methods beyond this point ***********************************************************

    public void rotateModelPaddle(float angle)
    {
        // Reached from the surface view's updateModelPaddle on every move event.
        tutorialModel.rotatePaddle(angle);
    }
    /**
     * This method handles coaching the user to ensure they can properly use the paddle's mechanics
     * of rotation by displaying b2 to move paddle
     */
    public void makeB2Visible()
    {
        // Swaps b1 for b2 on screen before updating the instruction text.
        tutorialSurfaceView.makeB2Visible();
        instructionBox.setText("Drag your finger left across the screen");
    }

    /**
     * This method handles coaching the user to ensure they know how to highlight a clickable
     * button in the user front
     */
    public void makeB3Visible()
    {
        // B3 here is the done button.
        tutorialSurfaceView.makeDoneButtonVisible();
        instructionBox.setText("Move the paddle so that the done button becomes highlighted");
    }

    /**
     * Toggles the highlight of the done button.
     */
    public void toggleB3Highlight()
    {
        // Highlighting shows the countdown; unhighlighting hides it and resets the label to three.
        tutorialSurfaceView.toggleDoneButtonHighlight();
    }

    /**
     * The count number of the count button changes while the done button is highlighted.
     * @param counterNumber is the value 2 or 1 corresponding to the texture to be used.
     */
    public void changeCountNumber(int counterNumber)
    {
        // Only 2 or 1; any other value makes updateCount throw.
        tutorialSurfaceView.updateCount(counterNumber);
    }

    /**
     * This method disables the tutorial from firing again unless data is cleared and then creates
     * a new mainmenuactivity to go play the game.
     */
    public void goToMainMenu()
    {
        // keeps onPause from removing the highlight of the buttons
        transitioning = true;
        // the tutorial is not shown on later launches
        disableTutorial();
        // stops touch events from rotating the paddle
        tutorialSurfaceView.setChangingActivity(true);


        //change view to main menu activity as future runs of this view are not wanted
        Intent newActivityIntent = new Intent(getApplicationContext(), MainMenuActivity.class);

        // The keys match those SplashScreenActivity sends. Width and height are forwarded
        // unchanged, in pixels.
        newActivityIntent.putExtra("PADDLE_STARTING_ANGLE",tutorialModel.getPaddleStartingAngle());
        newActivityIntent.putExtra("SCREEN_WIDTH",screenWidth);
        newActivityIntent.putExtra("SCREEN_HEIGHT", screenHeight);
        startActivity(newActivityIntent);

        // destroy this tutorial activity in order to free up other resources
        finish();
    }

    // ******************************HELPER METHODS BEYOND THIS POINT*******************************************
    /**
     * Upon exiting the tutorial will this never be triggered again until a clear of data within the
     * phones settings occurs.
     */
    private void disableTutorial()
    {
        // Same FIRST_TIME key that SplashScreenActivity reads with a default of true.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // ensures on redundant phone entrance to this screen, this screen never opens again
        editor.putBoolean("FIRST_TIME", false);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}

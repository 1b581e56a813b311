package com.application.circularbreakout.applicationview.splashscreenview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;
import com.application.circularbreakout.applicationview.tutorialview.TutorialActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This activity displays a basic splash screen at game launch.
 *
 */
public class SplashScreenActivity extends Activity
{
    /**
     * Used to specify delay in display of the splash screen
     */
    private Timer timer;
    /**
     * After the delay occurs, a transition to the next activity occurs via this TimerTask.
     */
    private TimerTask timerTask;

    /**
     * Used to measure the width and height of the screen that are passed to the next Activity.
     */
    private SplashScreenSurfaceView splashSurfaceView;
    /**
     * Used to pass the width, the height, as well as the starting angle of the paddle to ensure
     * classes are aware of user phone width and height.
     */
    private float width, height;
    /**
     * Used in determining whether or not the scheduled transition may still be started.
     */
    private boolean[] timerIndicator = {true};
    /**
     * Used in the first call to OnResume upon game launch via intent.
     */
    private boolean firstEntrance = true;
    /**
     * The starting angle of the paddle passed to the next activity.
     */
    private float paddleStartingAngle = 0.0f;
    /**
     * The time before the next screen is invoked.
     */
    private int delay = 2000;
    /**
     * This boolean is used to check for first entrance to game overall(never opened before, or has
     * had data cleared) for tutorial purposes
     */
    private boolean isFirstTimeInGame;

    /**
     * onCreate draws the view for the current splash screen display and schedules the transition
     * to the next activity once the view has been measured.
     * @param b
     */
    @Override
    public void onCreate(Bundle b)
    {
        // calling of super classes onCreate
        super.onCreate(b);

        // checks whether the game is launched for the first time so as to prepare the user for
        // the tutorial
        checkForFirstTime();

        // timer that runs the transition task on its own background thread
        timer = new Timer();

        // sets the xml view that will be displayed on game launch
        setContentView(R.layout.splashscreenlayout);
        // captures the surfaceview object for size reference
        splashSurfaceView = findViewById(R.id.splashScreenView);

        // post occurs to ensure splashSurfaceview.getHeight & .getWidth does not return zero
        // and to ensure values are not derived until ready and visible on screen
        splashSurfaceView.post(new Runnable()
        {
            // Runs after the view has been laid out, so the measured size is the real one; the
            // Timer field is read at run time, so it schedules on whichever Timer onResume last
            // created.
            @Override
            public void run()
            {
                // set the height and width of the screen to be used for future activities
                height = splashSurfaceView.getHeight();
                // Pixel sizes stored as floats; they become the SCREEN_WIDTH and SCREEN_HEIGHT
                // extras.
                width = splashSurfaceView.getWidth();

                // creates a task representing the creation of the next intent
                timerTask = toNewActivityTaskFactory();

                // guard the indicator against a concurrent onPause
                synchronized (timerIndicator)
                {
                    // only run if no other intent was switched to such as a home button press
                    // and only run if the splash screen was the first actvity displayed upon
                    // launch of the game
                    if(timerIndicator[0] && firstEntrance)
                    {
                        // onPause clears the indicator and cancels the timer under this same lock,
                        // so this never schedules on a cancelled Timer. Scheduling on one would
                        // throw IllegalStateException.
                        timer.schedule(timerTask, delay);
                    }
                }
            }
        });
    }

    /**
     * This method is invoked upon getting focus back on the display for further processing and
     * displaying of the splash screen.
     */
    @Override
    public void onResume()
    {
        // On launch this runs before the posted runnable, and firstEntrance is still true, so
        // scheduling is left to that runnable. After a pause, the runnable's chance has passed and
        // this method schedules instead.
        super.onResume();
        // prepare new timer for scheduling of next task, stopping the one onCreate made
        timer.cancel();
        timer = new Timer();

        // allow the transition to be scheduled again
        timerIndicator[0] = true;

        // check whether current entrance is the first time
        if(!firstEntrance)
        {
            // if not the first time, recreate task for next intent
            timerTask = toNewActivityTaskFactory();

            // schedule the task after the delay
            timer.schedule(timerTask,delay);
        }
    }

    /**
     * This method is called prior to moving to a new activity or home button launch or phone
     * settings launch.
     */
    @Override
    public void onPause()
    {
        // calling of superclass onPause
        super.onPause();

        // shares the lock with the posted runnable of onCreate
        synchronized (timerIndicator)
        {
            // turn off repeat delay runs of next intent
            timerIndicator[0] = false;
            // later resumes schedule the transition themselves
            firstEntrance = false;
            // kills the current timer that would schedule the task
            timer.cancel();
        }
    }

    /**
     * This method creates the task that calls the next activity to display.
     * @return the TimerTask representing the invocation of the next activity.
     */
    private TimerTask toNewActivityTaskFactory()
    {
        // A fresh task is built on every call because a TimerTask that was already scheduled
        // cannot be scheduled again.
        return new TimerTask()
        {
            @Override
            public void run()
            {
                // Runs on the Timer's background thread, not the UI thread. Height and width are
                // read here, after they have been measured.
                goToNewActivity(height,width, paddleStartingAngle);
            }
        };
    }

    /**
     * goToNewActivity specifies the next activity to goto, transfers required data to the next
     * activity that have been calculated, and ends the current activity.
     * @param height is the height of the user's device screen real estate.
     * @param width is the width of the user's device screen real estate.
     * @param paddleStartingAngle is the start angle of the paddle, relevant for the main menu or
     *                            tutorial view.
     */
    private void goToNewActivity(float height, float width, float paddleStartingAngle)
    {
        // determine corresponding activity to go to based on checking if it is first time in
        // game
        Intent newActivityTransition;

        // if it is first time in the game, build an intent to TutorialActivity
        if(isFirstTimeInGame)
        {
            // isFirstTimeInGame is read once in onCreate; TutorialActivity stores FIRST_TIME as
            // false, so later launches take the main menu branch.
            newActivityTransition = new Intent(getApplicationContext(), TutorialActivity.class);
        }
        // otherwise it is not first time, and build an intent to MainMenuActivity
        else
        {
            newActivityTransition = new Intent(getApplicationContext(), MainMenuActivity.class);
        }

        // place aditional data into the intent such as paddle starting angle, the screen width of
        // the user's device, and screen height of the user's device
        newActivityTransition.putExtra("PADDLE_STARTING_ANGLE",paddleStartingAngle);
        // These extra keys must match the keys the next activity reads; TutorialActivity falls
        // back to 0 when one is absent.
        newActivityTransition.putExtra("SCREEN_WIDTH", width);
        newActivityTransition.putExtra("SCREEN_HEIGHT", height);
        // invoke the appropriate activity based onthe intent specifications set above
        startActivity(newActivityTransition);
        // destroy this activity to free resources
        finish();
    }

    /**
     * This method checks a key-value pair within the SharedPreferences class in order to determine
     * whether the game is being entered for the first time to prepare the user for the gameplay
     * and about to enter the menu system of the game.
     */
    private void checkForFirstTime()
    {
        // fetch the default shared preferences of the application
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // look for key value pair in appropriate shared preference file with a default value
        // of true
        isFirstTimeInGame = settings.getBoolean("FIRST_TIME",true);
    }
}

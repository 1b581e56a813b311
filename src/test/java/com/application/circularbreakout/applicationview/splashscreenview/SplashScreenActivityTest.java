/*
 * Tests the launch screen's hand-off. launch builds the activity from the package's launcher
 * intent, and awaitNext waits for the next screen and checks the screen size it hands on. On a
 * first launch the tutorial opens after about 2 s. Once FIRST_TIME is false the main menu opens
 * instead. Pausing before the delay runs out holds the hand-off back until the screen is resumed.
 */
package com.application.circularbreakout.applicationview.splashscreenview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.application.circularbreakout.Driver;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;
import com.application.circularbreakout.applicationview.tutorialview.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SplashScreenActivityTest
{
    private ActivityController<SplashScreenActivity> launch()
    {
        // The intent the launcher would send for this package, so the activity starts as it would
        // from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.application.circularbreakout");
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
    }

    private Intent awaitNext(SplashScreenActivity activity)
    {
        Intent next = Driver.nextScreen(activity);
        // the splash view fills the screen below the action bar
        assertEquals(1080f, next.getFloatExtra("SCREEN_WIDTH", 0), 0);
        // At xxhdpi, 360x640 dp is 1080x1920 px; the height handed on is what remains below the
        // action bar.
        assertEquals(1920f - activity.getActionBar().getHeight(), next.getFloatExtra("SCREEN_HEIGHT", 0), 0);
        return next;
    }

    @Test
    public void firstLaunchOpensTheTutorialAfterTwoSeconds()
    {
        SplashScreenActivity activity = launch().get();
        long start = System.currentTimeMillis();
        Intent intent = awaitNext(activity);
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        // start is read after setup, when the 2 s timer is already running, so 100 ms is allowed
        // for the time setup took.
        assertEquals(true, System.currentTimeMillis() - start >= 1900);
    }

    @Test
    public void laterLaunchOpensTheMainMenu()
    {
        // FIRST_TIME set to false marks a launch after the first.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("FIRST_TIME", false).commit();
        assertEquals(MainMenuActivity.class.getName(), awaitNext(launch().get()).getComponent().getClassName());
    }

    @Test
    public void pauseBeforeTheDelayReschedulesOnResume() throws InterruptedException
    {
        // Paused straight after setup, well before the 2 s delay ends.
        ActivityController<SplashScreenActivity> controller = launch().pause();
        Thread.sleep(2500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Resuming sets the delay again, and the tutorial still opens.
        controller.resume();
        assertEquals(TutorialActivity.class.getName(), awaitNext(controller.get()).getComponent().getClassName());
    }
}

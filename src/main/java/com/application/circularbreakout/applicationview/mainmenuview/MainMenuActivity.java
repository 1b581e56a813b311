/*
 * Runs the main menu. It loads a banner ad, reads the screen size and paddle angle from the
 * launching intent, and derives the menu geometry from the aspect ratio. From that geometry it
 * builds both the surface view's drawables and the MainMenuModel. Resume and pause start and stop
 * the model's timers through a one-element flag array shared with the model. The public methods
 * forward paddle, highlight and count changes to the model or the surface view, and goToGameView
 * hands the same extras on to GamePlayActivity before finishing.
 */
package com.application.circularbreakout.applicationview.mainmenuview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;
import com.application.circularbreakout.models.menumodels.MainMenuModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainMenuActivity extends Activity
{
    private MainMenuSurfaceView mainMenuSurfaceView;
    private AdView adView;
    private float screenHeight;
    private float screenWidth;
    private TextView classicHighScoreView;
    private TextView varyingHighScoreView;
    private MainMenuModel mainMenuModel;
    /**
     * A one-element array, so the model and this activity share one mutable flag. It is true while
     * the timers may run, and the array is also the monitor onPause locks.
     */
    private boolean[] sharedTimerStateIndicator = new boolean[1];
    /**
     * Set only by goToGameView, so the pause that follows leaving for gameplay keeps the button
     * highlights.
     */
    private boolean transitioning = false;
    private String classicHighScoreKey = "CLASSIC_HIGH_SCORE";
    private String varyingHighScoreKey = "VARYING_HIGH_SCORE";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenulayout);
        initializeAdHolder();
        adView = findViewById(R.id.adView);
        buildAd();
        mainMenuSurfaceView = findViewById(R.id.mainMenuSurfaceView);
        classicHighScoreView = findViewById(R.id.classicHighScore);
        varyingHighScoreView = findViewById(R.id.varyingHighScore);
        screenWidth = getIntent().getFloatExtra("SCREEN_WIDTH",0);
        screenHeight = getIntent().getFloatExtra("SCREEN_HEIGHT",0);
        float paddleStartingAngle = getIntent().getFloatExtra("PADDLE_STARTING_ANGLE",0);
        // The imaginary circle's radius is 0.9 of the aspect ratio and the disk's inner radius 0.95.
        // For example, 1080x1920 gives aspect 0.5625, radius ≈ 0.506 and inner radius ≈ 0.534. If
        // the extras are missing, both sizes default to 0 and the ratio becomes 0/0 = NaN.
        float imaginaryCircleRadius = (screenWidth/screenHeight - (screenWidth/screenHeight)/10);
        float innerCircleRadius = (screenWidth/screenHeight - (screenWidth/screenHeight)/20);
        // The buttons sit on opposite diagonals of the inner disk. With an inner radius of about
        // 0.534, the classic button lands at (-0.178, 0.267) and the varying one at (0.178,
        // -0.267).
        float[] varyingFeelButtonCenter = {innerCircleRadius/3,-innerCircleRadius/2};
        float[] normalButtonCenter = {-innerCircleRadius/3,innerCircleRadius/2};
        // Registered first, so the surface view's updateModelPaddle has an activity to forward to.
        mainMenuSurfaceView.setMainMenuActivity(this);
        // The menu button radius is a fifth of the imaginary circle's radius.
        mainMenuSurfaceView.createDrawables(imaginaryCircleRadius,innerCircleRadius,screenWidth/screenHeight,imaginaryCircleRadius/5,-1.01f,-1.3f,paddleStartingAngle,screenWidth,normalButtonCenter,varyingFeelButtonCenter);
        // The model gets the same radius, paddle angle and button-center arrays as the drawables,
        // plus the shared flag array.
        mainMenuModel = new MainMenuModel(MainMenuActivity.this,paddleStartingAngle + 0.20944f,imaginaryCircleRadius,paddleStartingAngle,normalButtonCenter,varyingFeelButtonCenter,sharedTimerStateIndicator);
        getHighScores();
    }

    private void initializeAdHolder()
    {
        // Initializes the Mobile Ads SDK before buildAd loads the banner; the completion callback
        // does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });
    }

    private void buildAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void getHighScores()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A score shows 0 when none has been saved yet. The varying mode is labeled Spicy on
        // screen.
        int classicHighScore = preferences.getInt(classicHighScoreKey,0);
        int varyingHighScore = preferences.getInt(varyingHighScoreKey,0);
        classicHighScoreView.setText("Classic HS: " + classicHighScore);
        varyingHighScoreView.setText("Spicy HS: " + varyingHighScore);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mainMenuSurfaceView.onResume();
        sharedTimerStateIndicator[0] = true;
        mainMenuModel.initializeTimers();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mainMenuSurfaceView.onPause();

        // Clearing the flag and invalidating the timers happen under the array's lock, so code
        // that also synchronizes on it sees both changes together.
        synchronized (sharedTimerStateIndicator)
        {
            sharedTimerStateIndicator[0] = false;
            mainMenuModel.invalidateCurrentTimers();

            if (!transitioning) // main menu may actually be paused if transitioning to the gameplay view.
            {
                mainMenuSurfaceView.removeAllHighlight();
            }
        }
    }

    public void rotateMainMenuModelPaddle(float angle)
    {
        mainMenuModel.rotatePaddle(angle);
    }

    public void togglePlayNormalButtonHighlight()
    {
        mainMenuSurfaceView.togglePlayNormalButtonHighlight();
    }

    public void togglePlayVaryingButtonHighlight()
    {
        mainMenuSurfaceView.togglePlayVaryingButtonHighlight();
    }
    public void changeCountNumber(int newCountNumber)
    {
        mainMenuSurfaceView.updateCount(newCountNumber);
    }

    public void goToGameView(String gameType)
    {
        // Set before startActivity and finish, so the resulting onPause skips removeAllHighlight.
        transitioning = true;
        mainMenuSurfaceView.setChangingActivity(true);
        Intent goToSecondActivity = new Intent(getApplicationContext(),GamePlayActivity.class);
        // The angle is taken from the model rather than from the original extra, and gameType
        // travels under the KEY extra.
        goToSecondActivity.putExtra("PADDLE_STARTING_ANGLE",mainMenuModel.getPaddleStartingAngle());
        goToSecondActivity.putExtra("SCREEN_WIDTH",screenWidth);
        goToSecondActivity.putExtra("SCREEN_HEIGHT",screenHeight);
        goToSecondActivity.putExtra("KEY",gameType);
        startActivity(goToSecondActivity);
        finish();
    }

    @Override
    public void onDestroy()
    {
        adView.destroy();
        super.onDestroy();
    }
}

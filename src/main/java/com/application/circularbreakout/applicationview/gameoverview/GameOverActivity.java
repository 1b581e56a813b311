package com.application.circularbreakout.applicationview.gameoverview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;
import com.application.circularbreakout.models.menumodels.GameOverModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * This class represents the game over menu view. An instance of GameOverSurfaceView, TextViews and
 * ad view are responsible for rendering the Game Over view.
 */
public class GameOverActivity extends Activity {

    // GUI Components
    private GameOverSurfaceView gameOverSurfaceView;
    private TextView highScoreView;
    private TextView scoreView;
    private AdView adView;

    private float screenHeight;
    private float screenWidth;

    /**
     * One-element array so that GameOverModel receives the same flag object. It is also the lock
     * held in onPause while timers are stopped.
     */
    private boolean[] timerStateIndicator = {true};

    private GameOverModel gameOverModel;

    // Used for key value lookup of previous high scores
    private String classicHighScoreKey = "CLASSIC_HIGH_SCORE";
    private String varyingHighScoreKey = "VARYING_HIGH_SCORE";

    // If this is true, then the user has advanced to another view, therefore, none of the button
    // states decided on by the user should be changed.
    private boolean transitioning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameoverlayout);

        initializeAdHolder();
        adView = findViewById(R.id.adView2);
        buildAd();

        gameOverSurfaceView = findViewById(R.id.gameOverSurfaceView);

        highScoreView = findViewById(R.id.bestScore);
        scoreView = findViewById(R.id.previousScore);

        // Retrieve data from previous view.
        screenWidth = getIntent().getFloatExtra("SCREEN_WIDTH", 0.0f);
        screenHeight = getIntent().getFloatExtra("SCREEN_HEIGHT", 0.0f);
        String gameMode = getIntent().getStringExtra("GAME_TYPE");
        int previousScore = getIntent().getIntExtra("SCORE", 0);
        float paddleStartingAngle = getIntent().getFloatExtra("PADDLE_STARTING_ANGLE", 0.0f);

        // Defines the model's preferred angle for the paddle starts at.
        float modelPaddlePreferredAngle = paddleStartingAngle + 0.20944f;

        // Radii come from the aspect ratio. For 1080x1920 the outer radius is 0.5625, the inner is
        // 0.5625 - 0.028125 = 0.534375, and the imaginary circle is 0.50625. If the size extras
        // are missing, 0/0 makes every radius NaN.
        float outerCircleRadius = (screenWidth / screenHeight);
        float innerCircleRadius = (screenWidth / screenHeight) -
                (screenWidth / screenHeight) / 20f;   // Size is relative to outer
        float imaginaryCircleRadius = (screenWidth / screenHeight) -
                (screenWidth / screenHeight) / 10f;   // Size is relative to outer

        // Positions are relative to the inner radius. The menu button sits right of centre; the
        // two play buttons sit left, one above and one below.
        float[] menuButtonPosition = {6f*innerCircleRadius/10f, 0.0f};
        float[] playNormalButtonPosition = {-innerCircleRadius/3f, innerCircleRadius/2f};
        float[] playVaryingButtonPosition = {-innerCircleRadius/3f, -innerCircleRadius/2f};

        scoreView.setText("Score: " + previousScore);

        gameOverSurfaceView.setGameOverActivity(this);
        // The button radius is a fifth of the imaginary circle, e.g. 0.10125 for the radius above.
        // -1.01f and -1.3f are the top and bottom boundary depths.
        gameOverSurfaceView.createDrawables(imaginaryCircleRadius, innerCircleRadius,
                outerCircleRadius, imaginaryCircleRadius/5f, -1.01f, -1.3f,
                paddleStartingAngle, screenWidth, playNormalButtonPosition,
                playVaryingButtonPosition, menuButtonPosition);

        // The model gets the same indicator array, so clearing it in onPause is seen by the
        // model's timers.
        gameOverModel = new GameOverModel(this, modelPaddlePreferredAngle, imaginaryCircleRadius,
                paddleStartingAngle, playNormalButtonPosition, playVaryingButtonPosition,
                menuButtonPosition, timerStateIndicator);

        displayScores(gameMode, previousScore);
    }

    // Initializes ad holder.
    private void initializeAdHolder(){
        // The listener is empty, so nothing waits for initialization before the ad request is
        // built.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
    }

    // This method will build the ads in the view.
    private void buildAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // This method will determine whether high scores were beat by the user and will display the
    // respective messages of success.
    private void displayScores(String gameType, int score) {
        // Any game type other than "NORMAL" is scored against the varying key. A null game type
        // throws on equals.
        String key;
        int previousHighScore;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Decides on which high score to retrieve based on the game type.
        if (gameType.equals("NORMAL")) {
            previousHighScore = sharedPreferences.getInt(classicHighScoreKey, 0);
            key = classicHighScoreKey;
        }
        else {
            previousHighScore = sharedPreferences.getInt(varyingHighScoreKey, 0);
            key = varyingHighScoreKey;
        }

        // Determines whether score was successful or not. This indicates whether score will be
        // saved or not.
        if (score > previousHighScore) {
            if (gameType.equals("NORMAL")) {
                highScoreView.setText("New Classic HS!");
            } else {
                highScoreView.setText("New Spicy HS!");
            }
            scoreView.setText("last score: " + score);

            // Saved only when strictly greater, so tying the high score does not rewrite it.
            // apply() writes in the background.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, score);
            editor.apply();
        }

        else {

            if (gameType.equals("NORMAL")) {
                highScoreView.setText("Classic HS: " + previousHighScore);
            }
            else {
                highScoreView.setText("Spicy HS: " + previousHighScore);
            }

            scoreView.setText("last score: "+score);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gameOverSurfaceView.onResume();
        // Source of model paddle updating.
        timerStateIndicator[0] = true;

        // The flag is set to true first, so timers started here see the running state.
        gameOverModel.initializeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        gameOverSurfaceView.onPause();

        // Causes the current running timers to stop execution.
        synchronized (timerStateIndicator) {
            timerStateIndicator[0] = false;
            // Clearing the flag and invalidating the timers both happen under the array's lock.
            // Code that checks the flag under the same lock sees either both or neither.
            gameOverModel.invalidateCurrentTimers();

            // Will leave the highlight buttons as the user elected.
            if (!transitioning) {
                // transitioning is set by goToGameView and goToMainMenu before finish(). The pause
                // that follows them therefore keeps the chosen highlight.
                gameOverSurfaceView.removeAllHighlight();
            }
        }
    }

    public void rotateGameOverModelPaddle(float angle) {
        gameOverModel.rotatePaddle(angle);
    }

    public void togglePlayNormalButtonHighlight() {
        gameOverSurfaceView.togglePlayNormalButtonHighlight();
    }

    public void togglePlayVaryingButtonHighlight() {
        gameOverSurfaceView.togglePlayVaryingButtonHighlight();
    }

    public void toggleMenuButtonHighlight() {
        gameOverSurfaceView.toggleMenuButtonHighlight();
    }

    public void changeCountNumber (int counter) {
        gameOverSurfaceView.updateCount(counter);
    }

    public void goToGameView(String gameMode) {
        // Must be set before finish(), because onPause runs afterwards and reads it.
        transitioning = true;

        gameOverSurfaceView.setChangingActivity(true);

        Intent intent = new Intent(getApplicationContext(), GamePlayActivity.class);

        // Transferring data to next view. All transferred values are the same as before, with the
        // exception of the game type.
        intent.putExtra("PADDLE_STARTING_ANGLE", gameOverModel.getPaddleStartingAngle());
        intent.putExtra("SCREEN_WIDTH", screenWidth);
        intent.putExtra("SCREEN_HEIGHT", screenHeight);
        // GamePlayActivity reads the mode under "KEY". Only "VARYING" selects the varying model;
        // any other value gets the uniform one.
        intent.putExtra("KEY", gameMode);

        startActivity(intent);
        finish();
    }

    public void goToMainMenu() {
        transitioning = true;
        gameOverSurfaceView.setChangingActivity(true);

        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);

        // Transferring data to next view.
        intent.putExtra("PADDLE_STARTING_ANGLE", gameOverModel.getPaddleStartingAngle());
        intent.putExtra("SCREEN_WIDTH", screenWidth);
        intent.putExtra("SCREEN_HEIGHT", screenHeight);

        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}

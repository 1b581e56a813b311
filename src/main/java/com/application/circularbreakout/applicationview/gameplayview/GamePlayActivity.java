package com.application.circularbreakout.applicationview.gameplayview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameoverview.GameOverActivity;
import com.application.circularbreakout.models.gamemodel.GameModel;
import com.application.circularbreakout.models.gamemodel.UniformReflectionGameModel;
import com.application.circularbreakout.models.gamemodel.VaryingReflectionGameModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represents the game play view. An instance of GamePlaySurfaceView, GameModel, and a
 * TextView are responsible for rendering the Game Play view.
 */
// This class is responsible for the activity that user actually plays game on.
public class GamePlayActivity extends Activity {

    // GUI components
    private GamePlaySurfaceView gameSurfaceView;    // Inner game board.
    private GameModel gameModel;
    private TextView scoreLabel;

    private float outerCircleRadius;
    private float innerCircleRadius;
    private float imaginaryCircleRadius;
    private float ballRadius;

    private float screenHeight;
    private float screenWidth;

    // Set once the game is over, so that resuming the activity goes on to the game over view.
    private boolean gameEnded = false;
    private String gameType;

    // This is used the ensure the activity does not progress onto to the game over view if the
    // activity was paused.
    private boolean[] timerThreadStateIndicator = {true};

    // This is the timer that controls when the activity transitions onto the game over view.
    private Timer activityTimer;

    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameviewlayout);

        activityTimer = new Timer();

        gameSurfaceView = findViewById(R.id.gameSurfaceView);
        scoreLabel = findViewById(R.id.scoreLabel);

        // These are sizing for the disk, etc. Also, parameters that do not change, the disk
        // starting angle of the paddle.
        screenWidth = getIntent().getFloatExtra("SCREEN_WIDTH", 0.0f);
        screenHeight = getIntent().getFloatExtra("SCREEN_HEIGHT", 0.0f);
        gameType = getIntent().getStringExtra("KEY");
        float paddleStartingAngle = getIntent().getFloatExtra("PADDLE_STARTING_ANGLE", 0.0f);

        // For 1080x1920 this gives 0.5625, 0.534375 and 0.50625, the same radii the game over view
        // uses.
        outerCircleRadius = (screenWidth/screenHeight);
        // These are defined in relation to the outer circle radius.
        innerCircleRadius = (screenWidth/screenHeight) -
                (screenWidth/screenHeight)/20f;

        imaginaryCircleRadius = (screenWidth/screenHeight) -
                (screenWidth/screenHeight)/10f;

        // Unit vector: the second component is -sqrt(1 - 0.4^2).
        float[] ballStartingVector = {-0.4f, -0.9165151f};
        // Must match the ball position GamePlaySurfaceView draws, {0, imaginaryCircleRadius/2}, so
        // model and screen start together.
        float[] ballStartingPosition = {0, imaginaryCircleRadius/2};

        // A tenth of the imaginary circle, e.g. 0.050625 when that radius is 0.50625.
        ballRadius = imaginaryCircleRadius/10;

        gameSurfaceView.setGameViewActivity(this);
        // 0.41888f is also passed to the game model below. The view and the model must receive the
        // same value.
        gameSurfaceView.setDimensionsAndDrawables(imaginaryCircleRadius,
                innerCircleRadius, outerCircleRadius,
                ballRadius, 0.41888f, paddleStartingAngle,
                -1.01f, -1.3f, screenWidth);

        // Determines which kind of game model should be created based on user.
        if (gameType.equals("VARYING")) {
            // Only the exact string "VARYING" selects this model. A null game type throws on
            // equals.
            gameModel = new VaryingReflectionGameModel(this, imaginaryCircleRadius,
                    ballRadius, 0.41888f, paddleStartingAngle, ballStartingPosition,
                    ballStartingVector, 0.01f,
                    timerThreadStateIndicator);
        }

        else {
            gameModel = new UniformReflectionGameModel(this, imaginaryCircleRadius,
                    ballRadius, 0.41888f, paddleStartingAngle, ballStartingPosition,
                    ballStartingVector, 0.01f,
                    timerThreadStateIndicator);
        }

        scoreLabel.setText("Score: ");
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        gameSurfaceView.onResume();

        // onPause cancels the previous Timer, and a cancelled java.util.Timer cannot schedule
        // again, so each resume needs a new one; the one made in onCreate is cancelled here.
        activityTimer.cancel();
        activityTimer = new Timer();

        // Starts the ball. We do this with a new timer in case the user just finished up a game and
        // needs time to readjust paddle. We keep it the same condition so that everything can be
        // cancelled lazily if there is a pause.
        TimerTask initializeGameTask;
        // The task runs 1200 ms after resume. If the game ended while paused, resuming goes
        // straight on to the game over view instead of restarting play.
        timerThreadStateIndicator[0] = true;

        // If the game has been ended, then this application should transition to the Game Over
        // activity.
        if (!gameEnded) {
            initializeGameTask = new TimerTask() {
                @Override
                public void run() {
                    gameModel.initializeGameTimer();
                }
            };
        }

        else {
            initializeGameTask = new TimerTask() {
                @Override
                public void run() {
                    goToGameOverView();
                }
            };
        }

        // Schedules the task so that there is a 1.2 second delay.
        activityTimer.schedule(initializeGameTask, 1200L);
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        gameSurfaceView.onPause();

        synchronized (timerThreadStateIndicator) {
            timerThreadStateIndicator[0] = false;

            // Cancelling here drops any pending transition. The gameEnded flag then lets onResume
            // reschedule it.
            activityTimer.cancel();

            gameModel.invalidateGameTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameSurfaceView.releaseMediaPlayer();
    }

    public void updateViewableBallPosition(float[] translationalVector) {
        gameSurfaceView.updateBallPosition(translationalVector);
    }

    public void playPing() {
        gameSurfaceView.playSound();
    }

    public void rotateGameModelPaddle(float angle) {
        gameModel.rotatePaddle(angle);
    }

    public void updateScore(int score) {
        final String newScore = "Score: " + score;
        // Called from the game model's timer thread; only the UI thread may change the label.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scoreLabel.setText(newScore);
            }
        });
    }
    public void startTransition() {

        // Set before scheduling, so a pause that cancels the transition still leads to the game
        // over view on resume.
        gameEnded = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scoreLabel.setText("Game Over");
            }
        });

        // Creates this task that is to be done just before transiting to Game Over view.
        TimerTask transitioningTask = new TimerTask() {
            @Override
            public void run() {
                goToGameOverView();
            }
        };

        // Critical condition. We want to cancel transitioning timer if user has paused the view
        // and now decides on going to the home menu.
        synchronized (timerThreadStateIndicator) {
            // Not scheduled while paused, since activityTimer is already cancelled at that point;
            // onResume takes over using gameEnded.
            if (timerThreadStateIndicator[0]) {
                activityTimer.schedule(transitioningTask, 1200L);
            }
        }

    }

    // Transitions onto the game over view, but transfers the relevant data to the next view.
    private void goToGameOverView() {
        // Stops touch input so the paddle cannot be moved while the next activity starts.
        gameSurfaceView.setCanMove(false);

        Intent intent = new Intent(getApplicationContext(), GameOverActivity.class);

        intent.putExtra("PADDLE_STARTING_ANGLE", gameModel.getPaddleStartingAngle());
        intent.putExtra("SCREEN_WIDTH", screenWidth);
        intent.putExtra("SCREEN_HEIGHT", screenHeight);

        intent.putExtra("SCORE", gameModel.getScore());
        intent.putExtra("GAME_TYPE", gameType);

        startActivity(intent);
        finish();
    }
}

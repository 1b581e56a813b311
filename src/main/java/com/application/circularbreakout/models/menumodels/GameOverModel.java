package com.application.circularbreakout.models.menumodels;

import com.application.circularbreakout.applicationview.gameoverview.GameOverActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for the MVC model of GameOverActivity. Define behaviors when paddle highlights each button,
 * and what to do when the paddle selects the button.
 */
public class GameOverModel extends GeneralMenuModel {

    // timer for view switch (if applicable)
    private TimerTask switchViewTask;
    /**
     * Created in initializeAdditionalTimers, so it stays null until initializeTimers has run.
     */
    private Timer switchViewTimer;

    // view switch delay, 3 seconds
    private int timeDelayTransition = 3000;

    // boolean for whether any events are pending; only true if all timerTasks are suspended
    private boolean[] sharedTimerStateIndicator;

    // boolean for whether user has highlighted a button
    private boolean playVaryingButtonHighlighted;
    /**
     * These flags mirror what is drawn, because the activity methods toggle the highlight rather
     * than set it, so each must fire once on entry and once on exit.
     */
    private boolean playNormalButtonHighlighted;
    private boolean menuButtonHighlighted;

    // 2D coordinates of buttons (center) on viewport
    private float[] playNormalButtonPos;
    private float[] playVaryingButtonPos;
    private float[] menuButtonPos;

    // minimum distance between button center and the imaginary circle for easy comparison
    private float minimumDistancePlayVaryingButton;
    private float minimumDistancePlayNormalButton;
    private float minimumDistanceMenuButton;

    //Game over activity class
    private GameOverActivity gameOverActivity;

    /**
     * Instantiates all fields of this class.
     *
     * @param gameOverActivity activity that calls this model.
     * @param paddleCenterAngle angle in radian from origin where paddle center is.
     * @param imaginaryCircleRadius radius of the imaginary circle in graphic file.
     * @param paddleStartingAngle angle in radian where paddle starts.
     * @param playNormalButtonPos 2D coordinates of this button's center.
     * @param playVaryingButtonPos 2D coordinates of this button's center.
     * @param menuButtonPos 2D coordinates of this button's center.
     * @param sharedTimerStateIndicator state of the paddle timer; if false, then can do nothing.
     */
    public GameOverModel(GameOverActivity gameOverActivity, float paddleCenterAngle,
                         float imaginaryCircleRadius, float paddleStartingAngle,
                         float[] playNormalButtonPos, float[] playVaryingButtonPos,
                         float[] menuButtonPos,
                         boolean[] sharedTimerStateIndicator) {
        super(imaginaryCircleRadius, paddleStartingAngle, paddleCenterAngle);
        this.sharedTimerStateIndicator = sharedTimerStateIndicator;
        this.playVaryingButtonPos = playVaryingButtonPos;
        this.playNormalButtonPos = playNormalButtonPos;
        this.gameOverActivity = gameOverActivity;
        this.menuButtonPos = menuButtonPos;

        // Computed once from the radius and button centres given here; later changes to those
        // values are not picked up.
        minimumDistancePlayVaryingButton = calculateMinimumDistanceToImaginaryCircle(playVaryingButtonPos);
        minimumDistancePlayNormalButton = calculateMinimumDistanceToImaginaryCircle(playNormalButtonPos);
        minimumDistanceMenuButton = calculateMinimumDistanceToImaginaryCircle(menuButtonPos);
    }

    /**
     * Highlights buttons when paddle hits them.
     */
    @Override
    protected void highlightButtons() {
        // All three buttons are re-checked on every paddle rotation, in this fixed order.
        float currentDistancePlayVaryingButton = calculateDistanceToButton(playVaryingButtonPos);
        highlightVaryingPlayButton(currentDistancePlayVaryingButton);

        float currentDistancePlayNormalButton = calculateDistanceToButton(playNormalButtonPos);
        highlightNormalPlayButton(currentDistancePlayNormalButton);

        float currentDistanceMenuButton = calculateDistanceToButton(menuButtonPos);
        highlightMenuButton(currentDistanceMenuButton);
    }

    /**
     * Handles highlighting "Play Normal" button.
     *
     * @param currentDistanceToButton distance between paddle center and button center.
     */
    private void highlightNormalPlayButton(float currentDistanceToButton) {

        // if current distance to button is close to the minimum, then press button
        if (currentDistanceToButton <= minimumDistancePlayNormalButton - 0.04 || currentDistanceToButton <= minimumDistancePlayNormalButton + 0.04) {
            // if not already highlighted, then highlight button
            if (!playNormalButtonHighlighted) {
                // Highlighting and scheduling happen only while the shared flag is true; if it is
                // false, nothing changes and the check repeats on the next rotation.
                synchronized (sharedTimerStateIndicator) {
                    if (sharedTimerStateIndicator[0]) {
                        playNormalButtonHighlighted = true;

                        // schedule new view switch task
                        startNormalGameTask();

                        // calls activity method to actually highlight button
                        gameOverActivity.togglePlayNormalButtonHighlight();
                    }
                }
            }
        } else {
            // else just reset state to not selected
            if (!playNormalButtonHighlighted) {
                // Leaving a button that is not highlighted does nothing, so the toggle is never
                // called for an unlit button.
                return;
            }
            playNormalButtonHighlighted = false;
            // This resets the count to 2, cancels the pending switch and countdown, and clears all
            // three highlight flags.
            cancelCurrentTimerTasks();
            gameOverActivity.togglePlayNormalButtonHighlight();
        }
    }

    /**
     * Handles highlighting "Play Varying" button.
     *
     * @param currentDistanceToButton distance between paddle center and button center.
     */
    private void highlightVaryingPlayButton(float currentDistanceToButton) {
        // if current distance to button is close to the minimum, then press button
        if (currentDistanceToButton <= minimumDistancePlayVaryingButton - 0.04 || currentDistanceToButton <= minimumDistancePlayVaryingButton + 0.04) {
            // if not already highlighted, then highlight button
            if (!playVaryingButtonHighlighted) {
                // The flag is read under the shared lock, the same lock the other models' timers
                // use.
                synchronized (sharedTimerStateIndicator) {
                    if (sharedTimerStateIndicator[0]) {
                        playVaryingButtonHighlighted = true;

                        // schedule new view switch task
                        startVaryingGameTask();

                        // calls activity method to actually highlight button
                        gameOverActivity.togglePlayVaryingButtonHighlight();
                    }
                }
            }
        } else {
            // else just reset state to not selected
            if (!playVaryingButtonHighlighted) {
                // Leaving the button without a highlight is a no-op, so no toggle and no cancel
                // happens.
                return;
            }
            playVaryingButtonHighlighted = false;
            // Cancelling here also clears the other two highlight flags through
            // cancelAdditionalTasks.
            cancelCurrentTimerTasks();
            gameOverActivity.togglePlayVaryingButtonHighlight();
        }
    }

    /**
     * Handles highlighting menu button.
     *
     * @param currentDistanceToButton distance between paddle center and button center.
     */
    private void highlightMenuButton(float currentDistanceToButton) {
        // if current distance to button is close to the minimum, then press button
        if (currentDistanceToButton <= minimumDistanceMenuButton - 0.04 || currentDistanceToButton <= minimumDistanceMenuButton + 0.04) {
            // if not already highlighted, then highlight button
            if (!menuButtonHighlighted) {
                synchronized (sharedTimerStateIndicator) {
                    if (sharedTimerStateIndicator[0]) {
                        menuButtonHighlighted = true;

                        // schedule new view switch task
                        startMainMenuTask();

                        // calls activity method to actually highlight button
                        gameOverActivity.toggleMenuButtonHighlight();
                    }
                }
            }
        } else {
            // else just reset state to not selected
            if (!menuButtonHighlighted) {
                // Leaving the button without a highlight is a no-op.
                return;
            }
            menuButtonHighlighted = false;
            cancelCurrentTimerTasks();
            gameOverActivity.toggleMenuButtonHighlight();
        }
    }

    /**
     * Methods for starting timers on all three commands
     */
    public void startNormalGameTask() {
        // schedule new view switch task
        switchViewTask = toNormalGameTaskFactory();
        // Timeline: the count shows 2 at 1000 ms and 1 at 2000 ms, reaches 0 and stops at 3000 ms,
        // and the view switch also fires at 3000 ms.
        countDownTask = countDownTaskFactory();
        switchViewTimer.schedule(switchViewTask, timeDelayTransition);
        countDownTimer.schedule(countDownTask, timeDelayForCount);
    }

    public void startVaryingGameTask() {
        // schedule new view switch task
        switchViewTask = toVaryingGameTaskFactory();
        countDownTask = countDownTaskFactory();
        switchViewTimer.schedule(switchViewTask, timeDelayTransition);
        countDownTimer.schedule(countDownTask, timeDelayForCount);
    }

    public void startMainMenuTask() {
        // schedule new view switch task
        switchViewTask = toMenuTaskFactory();
        countDownTask = countDownTaskFactory();
        switchViewTimer.schedule(switchViewTask, timeDelayTransition);
        countDownTimer.schedule(countDownTask, timeDelayForCount);
    }

    /**
     * Method for scheduling callbacks to activity after time passes
     */
    private TimerTask toNormalGameTaskFactory() {
        return new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, not the UI thread; "NORMAL" picks
                // the game mode.
                gameOverActivity.goToGameView("NORMAL");
            }
        };
    }

    private TimerTask toVaryingGameTaskFactory() {
        return new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread; "VARYING" picks the game mode.
                gameOverActivity.goToGameView("VARYING");
            }
        };
    }

    private TimerTask toMenuTaskFactory() {
        return new TimerTask() {
            @Override
            public void run() {
                gameOverActivity.goToMainMenu();
            }
        };
    }

    @Override
    protected void initializeAdditionalTimers() {
        // A cancelled java.util.Timer cannot schedule again, so a new one is created on each
        // initialization.
        switchViewTimer = new Timer();
    }

    @Override
    protected void invalidateAdditionalTimers() {
        // Cancelling the timer discards every scheduled switch, and clearing the flags lets the
        // next entry highlight again.
        switchViewTimer.cancel();
        playVaryingButtonHighlighted = false;
        playNormalButtonHighlighted = false;
        menuButtonHighlighted = false;
    }

    @Override
    protected void cancelAdditionalTasks() {
        // Only the pending switch is cancelled here; cancelCurrentTimerTasks has already reset the
        // count and cancelled the countdown.
        switchViewTask.cancel();
        playVaryingButtonHighlighted = false;
        playNormalButtonHighlighted = false;
        menuButtonHighlighted = false;
    }

    @Override
    protected void changeSurfaceViewButtonCount() {
        // This passes the value before the countdown task decrements it, so 2 and then 1 are
        // shown.
        gameOverActivity.changeCountNumber(countNumber);
    }
}

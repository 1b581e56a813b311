package com.application.circularbreakout.models.menumodels;

import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for the MVC model of MainMenuActivity. Define behaviors when paddle highlights each button,
 * and what to do when the paddle selects the button.
 */

public class MainMenuModel extends GeneralMenuModel{
    // timer for switching to game view
    private TimerTask toGameTask;
    /**
     * Created in initializeAdditionalTimers, so it stays null until initializeTimers has run.
     */
    private Timer toGameTimer;

    // timer delay for switching view
    private int timeDelayForToGame = 3000;

    // boolean for whether any events are pending; only true if all timerTasks are suspended
    private boolean[] sharedTimerStateIndicator;

    // boolean for whether user has highlighted a button
    private boolean playVaryingButtonHighlighted;
    /**
     * These flags mirror what is drawn, because the activity methods toggle the highlight; each
     * toggle must fire once on entry and once on exit.
     */
    private boolean playNormalButtonHighlighted;

    // minimum distance between button center and the imaginary circle for easy comparison
    private float minimumDistancePlayVaryingButton;
    private float minimumDistancePlayNormalButton;

    // 2D coordinates of buttons (center) on viewport
    private float[] playVaryingButtonPos;
    private float[] playNormalButtonPos;

    //Main menu activity class
    private MainMenuActivity mainMenuActivity;

    /**
     * Instantiates all fields of this class.
     *
     * @param mainMenuActivity activity that calls this model.
     * @param paddleCenterAngle angle in radian from origin where paddle center is.
     * @param imaginaryCircleRadius radius of the imaginary circle in graphic file.
     * @param paddleStartingAngle angle in radian where paddle starts.
     * @param playNormalButtonPos 2D coordinates of this button's center.
     * @param playVaryingButtonPos 2D coordinates of this button's center.
     * @param sharedTimerStateIndicator state of the paddle timer; if false, then can do nothing.
     */
    public MainMenuModel(MainMenuActivity mainMenuActivity, float paddleCenterAngle,
                         float imaginaryCircleRadius, float paddleStartingAngle,
                         float[] playNormalButtonPos, float[] playVaryingButtonPos,
                         boolean[] sharedTimerStateIndicator) {
        super(imaginaryCircleRadius, paddleStartingAngle, paddleCenterAngle);
        this.sharedTimerStateIndicator = sharedTimerStateIndicator;
        this.playVaryingButtonPos = playVaryingButtonPos;
        this.playNormalButtonPos = playNormalButtonPos;
        this.mainMenuActivity = mainMenuActivity;
        // Computed once from the positions and radius given here; later changes are not picked up.
        minimumDistancePlayNormalButton = calculateMinimumDistanceToImaginaryCircle(this.playNormalButtonPos);
        minimumDistancePlayVaryingButton = calculateMinimumDistanceToImaginaryCircle(this.playVaryingButtonPos);
    }

    @Override
    protected void initializeAdditionalTimers() {
        toGameTimer = new Timer();
    }

    @Override
    protected void invalidateAdditionalTimers() {
        toGameTimer.cancel();
        playVaryingButtonHighlighted = false;
        playNormalButtonHighlighted = false;
    }

    /**
     * Highlights buttons when paddle hits them.
     */
    @Override
    protected void highlightButtons() {
        // Both buttons are re-checked on every paddle rotation, with the varying button first.
        float currentDistanceInnerToButtonPlayVaryingButton = calculateDistanceToButton(playVaryingButtonPos);
        highlightVaryingPlayButton(currentDistanceInnerToButtonPlayVaryingButton);

        float currentDistanceInnerToButtonPlayNormalButton = calculateDistanceToButton(playNormalButtonPos);
        highlightNormalPlayButton(currentDistanceInnerToButtonPlayNormalButton);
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
                // Highlighting and scheduling happen only while the shared flag is true, read
                // under its lock.
                synchronized (sharedTimerStateIndicator){
                    if (sharedTimerStateIndicator[0]) {
                        playNormalButtonHighlighted = true;

                        // schedule new view switch task
                        startNormalGameTask();

                        // calls activity method to actually highlight button
                        mainMenuActivity.togglePlayNormalButtonHighlight();
                    }
                }
            }
        } else {
            // else just reset state to not selected
            if (!playNormalButtonHighlighted) {
                // Leaving a button that is not highlighted does nothing, so no toggle or cancel
                // occurs.
                return;
            }
            playNormalButtonHighlighted = false;
            // This resets the count to 2 and cancels both the countdown and toGameTask.
            cancelCurrentTimerTasks();
            mainMenuActivity.togglePlayNormalButtonHighlight();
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
                // The flag is read under the shared lock before anything is scheduled.
                synchronized (sharedTimerStateIndicator) {
                    if (sharedTimerStateIndicator[0]) {
                        playVaryingButtonHighlighted = true;

                        // schedule new view switch task
                        startVaryingGameTask();

                        // calls activity method to actually highlight button
                        mainMenuActivity.togglePlayVaryingButtonHighlight();
                    }
                }
            }
        } else {
            // else just reset state to not selected
            if (!playVaryingButtonHighlighted) {
                // Leaving the button without a highlight is a no-op.
                return;
            }
            playVaryingButtonHighlighted = false;
            cancelCurrentTimerTasks();
            mainMenuActivity.togglePlayVaryingButtonHighlight();
        }
    }

    /**
     * Methods for starting timers on both commands
     */
    public void startNormalGameTask() {
        // schedule new view switch task
        toGameTask = toNormalGameTaskFactory();
        countDownTask = countDownTaskFactory();
        // Timeline: the count shows 2 at 1000 ms and 1 at 2000 ms and stops at 0, and the switch
        // fires at 3000 ms.
        toGameTimer.schedule(toGameTask, timeDelayForToGame);
        countDownTimer.schedule(countDownTask, timeDelayForCount);
    }

    public void startVaryingGameTask() {
        // schedule new view switch task
        toGameTask = toVaryingGameTaskFactory();
        countDownTask = countDownTaskFactory();
        toGameTimer.schedule(toGameTask, timeDelayForToGame);
        countDownTimer.schedule(countDownTask, timeDelayForCount);
    }

    /**
     * Method for scheduling callbacks to activity after time passes
     */
    private TimerTask toNormalGameTaskFactory() {
        return new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, not the UI thread.
                mainMenuActivity.goToGameView("NORMAL");
            }
        };
    }

    private TimerTask toVaryingGameTaskFactory() {
        return new TimerTask() {
            @Override
            public void run() {
                mainMenuActivity.goToGameView("VARYING");
            }
        };
    }

    /**
     * Cancels additional TimerTasks in subclasses if needed.
     */
    @Override
    protected void cancelAdditionalTasks() {
        // Only the pending switch is cancelled here; the countdown task is cancelled by the
        // caller.
        toGameTask.cancel();
        countNumber = 2;
    }

    /**
     * This passes the value before the countdown task decrements it, so 2 and then 1 are shown.
     */
    @Override
    protected void changeSurfaceViewButtonCount() {
        mainMenuActivity.changeCountNumber(countNumber);
    }
}

/*
 * Runs a three-step tutorial from paddle position: highlightButtons checks only the button now
 * visible and, once the paddle is close enough, reveals the next one through the activity. At the
 * third button, if the first element of the shared indicator is true, it highlights that button
 * and schedules both a return to the main menu and the inherited countdown; moving away before
 * they fire cancels both. initializeAdditionalTimers must run before any scheduling.
 */
package com.application.circularbreakout.models.menumodels;

import com.application.circularbreakout.applicationview.tutorialview.TutorialActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TutorialModel extends GeneralMenuModel {

    /**
     * Delay in milliseconds, as java.util.Timer reads it, from highlighting the third button to
     * calling goToMainMenu.
     */
    private int timeDelayToMenu = 3000;

    /**
     * Held by reference from the caller and used as the lock for starting the menu countdown; only
     * its first element is read, as a gate.
     */
    private boolean[] sharedTimerStateIndicator;

    private float[] b1Pos, b2Pos, b3Pos;
    /**
     * After construction at most one of these is true: they advance from B1 to B2 to B3, and B3
     * stays on once reached.
     */
    private boolean b1Visibility, b2Visibility, b3Visibility;

    private TutorialActivity tutorialActivity;

    private float minimumDistanceB1, minimumDistanceB2, minimumDistanceB3;

    private Timer toMenuTimer;
    private TimerTask toMenuTask;

    private boolean b3Highlighted;


    public TutorialModel(TutorialActivity pTutorialActivity, float pPaddleCenterAngle,
                         float pImaginaryCircleRadius, float pPaddleStartingAngle,
                         float[] pButton1Pos, float[] pButton2Pos, float[] pButton3Pos,
                         boolean[] pTimerStateIndicator){
        super(pImaginaryCircleRadius, pPaddleStartingAngle, pPaddleCenterAngle);
        sharedTimerStateIndicator = pTimerStateIndicator;

        b1Pos = pButton1Pos;
        b2Pos = pButton2Pos;
        b3Pos = pButton3Pos;

        b1Visibility = true;
        b2Visibility = false;
        b3Visibility = false;

        tutorialActivity = pTutorialActivity;

        minimumDistanceB1 = calculateMinimumDistanceToImaginaryCircle(b1Pos);
        minimumDistanceB2 = calculateMinimumDistanceToImaginaryCircle(b2Pos);
        minimumDistanceB3 = calculateMinimumDistanceToImaginaryCircle(b3Pos);
    }


    private void highlightB1(float pDistanceToButton){

        // Together the two tests accept any distance up to the minimum plus 0.04; for a minimum of
        // 0.5, a distance of 0.53 passes and 0.55 does not.
        if(pDistanceToButton <= minimumDistanceB1 - 0.04 ||
                pDistanceToButton <= minimumDistanceB1 + 0.04){

            b1Visibility = false;
            b2Visibility = true;

            tutorialActivity.makeB2Visible();
        }
    }


    private void highlightB2(float pDistanceToButton){

        if(pDistanceToButton <= minimumDistanceB2 - 0.04 ||
            pDistanceToButton <= minimumDistanceB2 + 0.04){

            b2Visibility = false;
            b3Visibility = true;

            tutorialActivity.makeB3Visible();
        }
    }


    private void highlightB3(float pDistanceToButton){

        if(pDistanceToButton <= minimumDistanceB3 - 0.04 ||
            pDistanceToButton <= minimumDistanceB3 + 0.04){

            // This check keeps a paddle resting on the button from scheduling the tasks again on
            // every pass.
            if(!b3Highlighted){
                synchronized (sharedTimerStateIndicator){
                    if(sharedTimerStateIndicator[0]){
                        b3Highlighted = true;
                        startToMenuTask();

                        tutorialActivity.toggleB3Highlight();
                    }
                }
            }
        }
        else{
            // Outside the range, the highlight and pending tasks are undone only if they were
            // started, so each toggleB3Highlight here pairs with the earlier one.
            if(!b3Highlighted){
                return;
            }
            else{
                b3Highlighted = false;
                cancelCurrentTimerTasks();
                tutorialActivity.toggleB3Highlight();
            }
        }
    }

    /**
     * New task objects are built on each call because a TimerTask can be scheduled only once, and
     * toMenuTimer must already exist from initializeAdditionalTimers.
     */
    public void startToMenuTask(){
        toMenuTask = timeTaskFactoryForMenu();
        countDownTask = countDownTaskFactory();
        toMenuTimer.schedule(toMenuTask, timeDelayToMenu);
        countDownTimer.schedule(countDownTask, timeDelayForCount);
    }


    private TimerTask timeTaskFactoryForMenu(){
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not on the caller's thread.
                tutorialActivity.goToMainMenu();
            }
        };
    }

    @Override
    protected void initializeAdditionalTimers() {
        toMenuTimer = new Timer();
    }

    @Override
    protected void invalidateAdditionalTimers() {
        // A cancelled Timer cannot schedule again, so initializeAdditionalTimers has to run before
        // the next startToMenuTask; clearing b3Highlighted lets the third button start fresh.
        toMenuTimer.cancel();
        b3Highlighted = false;
    }

    @Override
    protected void cancelAdditionalTasks() {
        // toMenuTask is only assigned in startToMenuTask, so this relies on that having run first.
        toMenuTask.cancel();
    }

    @Override
    protected void highlightButtons(){
        if(b1Visibility){
            highlightB1(calculateDistanceToButton(b1Pos));
        }
        else if(b2Visibility){
            highlightB2(calculateDistanceToButton(b2Pos));
        }
        else if (b3Visibility){
            highlightB3(calculateDistanceToButton(b3Pos));
        }

    }

    @Override
    protected void changeSurfaceViewButtonCount() {
        tutorialActivity.changeCountNumber(countNumber);
    }

}

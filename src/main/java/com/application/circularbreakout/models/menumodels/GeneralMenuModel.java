package com.application.circularbreakout.models.menumodels;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for super class of MVC models of menu activities, namely mainMenuModel and GameOverModel.
 * Implements all the common functionalities.
 */

public abstract class GeneralMenuModel {
    // timer parameters for counting down; count down time is 1 second for each number
    protected int timeDelayForCount = 1000;
    protected TimerTask countDownTask;
    protected Timer countDownTimer;
    /**
     * The countdown starts at 2 and is reset to 2 on every cancel or invalidate.
     */
    protected int countNumber = 2;

    // radius of imaginary circle on viewport
    protected float imaginaryCircleRadius;

    // angles in radian for paddle
    protected float paddleStartingAngle;
    protected float paddleCenterAngle;

    /**
     * Instantiates all fields of this class.
     *
     * @param imaginaryCircleRadius radius of the imaginary circle in graphic file.
     * @param paddleStartingAngle angle in radian where paddle starts.
     * @param paddleCenterAngle angle in radian from origin where paddle center is.
     */
    public GeneralMenuModel(float imaginaryCircleRadius, float paddleStartingAngle,
                            float paddleCenterAngle) {
        this.imaginaryCircleRadius = imaginaryCircleRadius;
        this.paddleStartingAngle = paddleStartingAngle;
        this.paddleCenterAngle = paddleCenterAngle;
    }

    /**
     * Calculates the minimum distance between a button and imaginary circle radius.
     *
     * @param buttonPosition 2D coordinates of the button center.
     * @return minimum distance between button center and circle.
     */
    protected final float calculateMinimumDistanceToImaginaryCircle(float[] buttonPosition) {
        // The result is positive when the button is inside the circle. For example, radius 1.0 and
        // a button at (0.3, 0.4) give 1.0 - 0.5 = 0.5.
        float currentDistanceFromOrigin =
                (float) Math.sqrt((float) (Math.pow(buttonPosition[0], 2) + Math.pow(buttonPosition[1], 2)));
        return imaginaryCircleRadius - currentDistanceFromOrigin;
    }

    /**
     * Rotates paddle, keeps its angles within [-PI, PI] and highlights the buttons the paddle
     * reaches.
     *
     * @param dTheta angle to rotate bumper by, in radian.
     */
    public final void rotatePaddle(float dTheta) {
        // Both angles move by the same dTheta, so the gap between them is preserved before
        // wrapping.
        this.paddleCenterAngle += dTheta;
        this.paddleStartingAngle += dTheta;

        // One 2*PI shift keeps the angle in (-PI, PI) as long as it was within 3*PI. For example,
        // 3.1 + 0.1 = 3.2 wraps to about -3.083.
        if (this.paddleCenterAngle >= Math.PI) {
            this.paddleCenterAngle -= 2 * (float) Math.PI;
        }

        if (this.paddleCenterAngle <= -Math.PI) {
            this.paddleCenterAngle += 2 * (float) Math.PI;
        }

        if (this.paddleStartingAngle >= Math.PI) {
            this.paddleStartingAngle -= 2 * (float) Math.PI;
        }

        if (this.paddleStartingAngle <= -Math.PI) {
            this.paddleStartingAngle += 2 * (float) Math.PI;
        }

        // Highlighting runs on every rotation, after the angles have been wrapped.
        highlightButtons();
    }

    /**
     * Abstract method for handling button highlighting when paddle hit a button
     */
    protected abstract void highlightButtons();

    /**
     * Calculates distance from paddle center to the button center (for graphics)
     *
     * @param buttonPosition 2D coordinates of the button center on viewport
     * @return the distance from paddle center to the button center, assuming imaginary circle has
     * oxy as origin plane.
     */
    protected final float calculateDistanceToButton(float[] buttonPosition) {
        // This is the paddle centre on the circle at paddleCenterAngle minus the button centre.
        float paddleCoordinatesX = imaginaryCircleRadius * (float) Math.cos(paddleCenterAngle) - buttonPosition[0];
        float paddleCoordinatesY = imaginaryCircleRadius * (float) Math.sin(paddleCenterAngle) - buttonPosition[1];

        return (float) Math.sqrt(Math.pow(paddleCoordinatesX, 2) + Math.pow(paddleCoordinatesY, 2));
    }

    /**
     * Creates the count down timer and any additional timers.
     */
    public final void initializeTimers() {
        // A fresh Timer is needed each time, because invalidateCurrentTimers cancels the old one
        // for good.
        countDownTimer = new Timer();
        initializeAdditionalTimers();
    }

    /**
     * Abstract method for initializing additional timers
     */
    protected abstract void initializeAdditionalTimers();

    /**
     * Cancels current timers (all timerTasks will no longer run)
     */
    public final synchronized void invalidateCurrentTimers() {
        countNumber = 2;
        // After this, nothing can be scheduled until initializeTimers runs again, so a tick that
        // is already running must not reschedule either.
        countDownTimer.cancel();
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        invalidateAdditionalTimers();
    }

    /**
     * Abstract method for canceling current timers (all timerTasks will no longer run) in
     * subclasses if needed.
     */
    protected abstract void invalidateAdditionalTimers();

    /**
     * Cancels current TimerTask
     */
    public final synchronized void cancelCurrentTimerTasks() {
        countNumber = 2;
        // Only the task is cancelled, so countDownTimer stays usable for the next countdown.
        countDownTask.cancel();
        cancelAdditionalTasks();
    }

    /**
     * Cancels additional TimerTasks in subclasses if needed.
     */
    protected abstract void cancelAdditionalTasks();

    /**
     * Scheduling callback to change viewable button number
     */
    protected final TimerTask countDownTaskFactory() {
        return new TimerTask() {
            // Set by a cancel that comes while this tick is already running.
            private boolean cancelled = false;

            @Override
            public boolean cancel() {
                cancelled = true;
                return super.cancel();
            }

            @Override
            public void run() {
                // The task runs on countDownTimer's thread and reschedules itself every
                // timeDelayForCount until the count reaches 0. It holds the model's lock, which
                // the cancel and invalidate methods also take.
                synchronized (GeneralMenuModel.this) {
                    if (countNumber != 0 && !cancelled) {
                        changeSurfaceViewButtonCount();
                        countNumber -= 1;
                        // The field is replaced each tick so cancelCurrentTimerTasks always
                        // cancels the most recent task.
                        countDownTask = countDownTaskFactory();
                        countDownTimer.schedule(countDownTask, timeDelayForCount);
                    }
                }
            }
        };
    }

    /**
     * Updates the count number shown in the view.
     */
    protected abstract void changeSurfaceViewButtonCount();

    public final float getPaddleStartingAngle() {
        return paddleStartingAngle;
    }
}

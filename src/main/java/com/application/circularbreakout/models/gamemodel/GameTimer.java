/*
 * Runs a delayed ball-position update for a game model on a java.util.Timer. Each
 * scheduleMoveEvent queues a single task that calls updateBallCenterPosition after timeDelay
 * milliseconds.
 */
package com.application.circularbreakout.models.gamemodel;

import java.util.Timer;
import java.util.TimerTask;

public class GameTimer {

    private GameModel gameModel;
    private Timer timer;
    private int timeDelay;
    private TimerTask currentTask;

    public GameTimer(GameModel model, int timeDelay) {
        this.gameModel = model;
        this.timeDelay = timeDelay;
        timer = new Timer();
    }

    /**
     * A cancelled Timer can no longer schedule tasks, so after invalidateTimer a fresh Timer must
     * be created here before scheduling again.
     */
    public void initializeGameTimer() {
        timer = new Timer();
    }

    public void invalidateTimer() {
        timer.cancel();
    }

    public void scheduleMoveEvent() {
        currentTask = timeTaskFactory();
        // This is a one-shot schedule, so another move needs another scheduleMoveEvent call.
        timer.schedule(currentTask, this.timeDelay);
    }


    private TimerTask timeTaskFactory() {
        return new TimerTask() {

            @Override
            public void run() {
                gameModel.updateBallCenterPosition();
            }
        };
    }
}

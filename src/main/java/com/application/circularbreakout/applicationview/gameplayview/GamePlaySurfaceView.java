package com.application.circularbreakout.applicationview.gameplayview;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.renderers.GameSurfaceViewRenderer;
import com.application.circularbreakout.drawableobjects.Ball;
import com.application.circularbreakout.drawableobjects.Disk;
import com.application.circularbreakout.drawableobjects.DrawableObject;
import com.application.circularbreakout.drawableobjects.Paddle;
import com.application.circularbreakout.shapes.Shape;

import java.util.ArrayList;

/**
 * This class is responsible for rendering the Game Play view. This includes the disk, paddle, ball,
 * and touch-screen detection.
 */
public class GamePlaySurfaceView extends GLSurfaceView {
    private GamePlayActivity gameViewActivity;
    private GameSurfaceViewRenderer renderer;

    private ArrayList<DrawableObject> drawables = new ArrayList<>();
    private Disk disk;
    private Paddle paddle;
    private Ball ball;

    private float lastTouchX;
    private int activePointerId;    // Used to determine which pointer does what.
    private float screenWidth;

    private float imaginaryCircleRadius;
    private float outerDiskRadius;
    private float innerDiskRadius;
    private float ballRadius;
    private float trailingAngle;
    private float frontFace;
    private float backFace;

    // This allows this surface view to determine whether or not touch screen is active.
    private boolean canMove = false;

    private MediaPlayer mediaPlayer;

    public GamePlaySurfaceView(Context context) {
        super(context);
        // GLSurfaceView requires the client version to be set before setRenderer.
        setEGLContextClientVersion(2);  // OpenGL ES-2.0 is used.
        // MediaPlayer.create returns null if the player cannot be created, and playSound and
        // releaseMediaPlayer would then throw.
        mediaPlayer = MediaPlayer.create(context, R.raw.ping);
        createRenderer();

        // This should prevent data loss when the user would turn their screens off to the
        // home screen.
        setPreserveEGLContextOnPause(true);
    }

    public GamePlaySurfaceView(Context context, AttributeSet attr) {
        super(context, attr);
        setEGLContextClientVersion(2);  // OpenGL ES-2.0 is used.
        mediaPlayer = MediaPlayer.create(context, R.raw.ping);
        createRenderer();

        // This should prevent data loss when the user would turn their screens off to the
        // home screen.
        setPreserveEGLContextOnPause(true);
    }

    // Creates the renderer for this surface view.
    private void createRenderer() {
        renderer = new GameSurfaceViewRenderer();
        setRenderer(renderer);
        // The render mode must be set after setRenderer. From then on, frames are drawn only when
        // requestRender is called.
        setRenderMode(RENDERMODE_WHEN_DIRTY);   // Only renders this object when the data changes.
        requestRender();
    }

    // This method calls the other methods that are responsible for creating drawables. The paddle
    // sweep angle argument is not used here.
    public void setDimensionsAndDrawables(float imaginaryCircleRadius, float innerDiskRadius,
                                          float outerDiskRadius, float ballRadius,
                                          float paddleSweepAngle, float trailingAngle,
                                          float frontFaceZCoordinate, float backFaceZCoordinate,
                                          float screenWidth) {

        this.imaginaryCircleRadius = imaginaryCircleRadius;
        this.innerDiskRadius = innerDiskRadius;
        this.outerDiskRadius = outerDiskRadius;
        this.trailingAngle = trailingAngle;
        // This is the screen width because it determines how fast game rotates.
        this.screenWidth = screenWidth/2;
        this.ballRadius = ballRadius;

        this.frontFace = frontFaceZCoordinate;
        this.backFace = backFaceZCoordinate;

        createDrawables();
    }

    public void setGameViewActivity (GamePlayActivity gameViewActivity) {
        this.gameViewActivity = gameViewActivity;
    }

    // This method creates the drawable objects.
    private void createDrawables() {
        // The ball starts at {0, imaginaryCircleRadius/2}, the same starting position
        // GamePlayActivity gives the model.
        ball = new Ball(new float[]{0, imaginaryCircleRadius/2}, ballRadius, frontFace, backFace);
        disk = new Disk(innerDiskRadius, outerDiskRadius, frontFace, backFace);
        paddle = new Paddle(imaginaryCircleRadius, innerDiskRadius, frontFace, backFace,
                trailingAngle);

        // Added in specific order.
        drawables.add(ball);
        drawables.add(disk);
        drawables.add(paddle);

        renderer.setDrawables(drawables);
        requestRender();

        // Touch stays ignored until here, so onTouchEvent never rotates a paddle that does not
        // exist yet.
        canMove = true;
    }

    // This method is used by the touch-screen event. This updates the model in relation to paddle
    // angle. This allows for the center of rotation to stay the same. The following two methods,
    // however, must take place.
    private void rotateModelPaddle(float angle) {
        gameViewActivity.rotateGameModelPaddle(angle);
    }

    // This method resides is used to rotate the paddle content on screen. This is strict drawable
    // object.
    private void rotateVisiblePaddle(float angle) {
        // Every shape is rotated while the paddle object is locked, so code that reads the
        // vertices under the same lock never sees a half-rotated paddle.
        synchronized (paddle) {
            ArrayList<? extends Shape> paddleShapes = paddle.getDrawableObjectVertices();
            for (int i=0; i<paddleShapes.size(); i++) {
                paddleShapes.get(i).rotate(angle);
            }

            requestRender();
        }
    }

    // This is used for updating the ball's position on screen. Again, only the ball is affected,
    // and the model must be update also.
    public void updateBallPosition (float[] translationalVector) {
        // The ball is locked while its shapes move, so code that reads them under the same lock
        // sees all shapes moved or none.
        synchronized (ball) {
            ArrayList<? extends Shape> ballShapes = ball.getDrawableObjectVertices();

            for (int i=0; i<ballShapes.size(); i++) {
                ballShapes.get(i).updatePositionWithVector(translationalVector);
            }

            requestRender();
        }
    }

    // This plays a sound every time there is an event that requires so.
    public void playSound() {
        mediaPlayer.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (canMove) {
            switch (e.getActionMasked()) {
                // This event must be retrieved first, before the next.
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN is only the first finger. Its id is tracked so that later moves
                    // follow that finger.
                    int indexOfAction = e.getActionIndex();
                    lastTouchX = e.getX(indexOfAction);
                    // Save the id of the finger for future use.
                    activePointerId = e.getPointerId(indexOfAction);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Gets the active id for position retrieval.
                    int index = e.findPointerIndex(activePointerId);
                    // findPointerIndex returns -1 when the tracked pointer is no longer in the
                    // event.
                    if (index == -1) {
                        // The finger may have been removed; therefore, the index returned is -1.
                        return true;
                    }

                    float x = e.getX(index);

                    // screenWidth holds half the width, so dragging across half the screen turns
                    // the paddle by π. For example, 540 px on a 1080 px screen gives 540/540*π =
                    // π.
                    float angle = ((x-lastTouchX)/ screenWidth) * (float) Math.PI;
                    lastTouchX = x;
                    // Updates the paddle angle on screen.
                    rotateModelPaddle(angle);
                    // The model and the visible paddle must be rotated by the same angle, or they
                    // drift apart.
                    rotateVisiblePaddle(angle);
                    break;
            }
        }

        // The event is always consumed, so ACTION_MOVE events keep arriving after ACTION_DOWN.
        return true;
    }

    public void setCanMove(boolean can) {
        canMove = can;
    }

    public void releaseMediaPlayer() {
        // playSound must not be called after this release.
        mediaPlayer.release();
    }
}

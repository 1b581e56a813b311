package com.application.circularbreakout.applicationview.surfaceview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.mainmenuview.CircularButton;
import com.application.circularbreakout.applicationview.renderers.TextureAndSurfaceViewRenderer;
import com.application.circularbreakout.drawableobjects.Disk;
import com.application.circularbreakout.drawableobjects.DrawableObject;
import com.application.circularbreakout.drawableobjects.Paddle;
import com.application.circularbreakout.drawableobjects.TexturedSquare;
import com.application.circularbreakout.shapes.Shape;

import java.util.ArrayList;

/**
 * This class is a surface view that lists all the commands necessary to handle any touch action listener behavior
 * as well as the creation of any necessary drawable elements pertaining to the disk and paddle such that all activities
 * may use such implementations within their surface view.
 */
public abstract class GeneralMenuSurfaceView extends GLSurfaceView
{
    /**
     * The renderer used to render disk, paddle, and picture button, and the buttons shared by all
     * the activities.
     */
    protected TextureAndSurfaceViewRenderer renderer;

    /**
     * The disk is shared by all menu activities.
     */
    protected Disk disk;
    /**
     * The paddle is the user's primary means of user interaction and is shared by all menu activities.
     */
    protected Paddle paddle;
    /**
     * This button is necessary for animation of button display at game start, but is never listened to
     * for touch interactions.
     */
    protected CircularButton countButton;
    /**
     * This is the visible highlighting and inverse texture of the number depicting the count displayed
     * prior to game start.
     */
    protected TexturedSquare countLabel;
    /**
     * This variable keeps track of the x position as the user's finger interacts with the screen.
     * This is necessary getting the the delta x(how far the finger had moved), which is then
     * converted to respective angles that rotate the paddle.
     */
    protected float lastTouchX;
    /**
     * This variable holds the pointer ID of the finger that is currently tracked.
     */
    protected int activePointerId;
    /**
     * This variable is necessary for the touch events because this variable allows the system
     * to shut-off any touch events aside from animations if the user has indicated to switch activities.
     */
    protected boolean changingActivity;
    /**
     * The width of the phone screen real estate used for proper angle display.
     */
    protected float screenWidth;
    /**
     * Represents the context of the calling activity.
     */
    protected Context currentContext;
    /**
     * To highlight the main drawables shared by all activities, this pink color is set to represent the highlight
     * for said drawables shared amongst all the activities.
     */
    protected float[] lightPink = {255.0f/255.0f,90.0f/255.0f,131.0f/255.0f};
    /**
     * This white array is part of the texture border of the countbutton.
     */
    protected float[] white = {1.0f,1.0f,1.0f};
    /**
     * This array list holds other drawables to be shared by all menu activities.
     */
    protected ArrayList<DrawableObject> drawables = new ArrayList<DrawableObject>();

    /**
     * Creates the surface view for use in a particular activity.
     * @param newContext provides OpenGL/resource manager access to general surface view implementation.
     * @param attrs is the layout parameters
     */
    public GeneralMenuSurfaceView(Context newContext, AttributeSet attrs)
    {
        super(newContext,attrs);
        // Must be assigned before createRenderer, which hands it to the renderer.
        currentContext = newContext;
        // GLSurfaceView accepts the client version only before setRenderer, so this call must come
        // before createRenderer.
        this.setEGLContextClientVersion(2);
        createRenderer();
        // keep the EGL context while the surface view is paused
        setPreserveEGLContextOnPause(true);
    }

    /**
     * Creates the surface view for use in a particular activity.
     * @param newContext provides OpenGL/resource manager access to general surface view implementation.
     */
    public GeneralMenuSurfaceView(Context newContext)
    {
        super(newContext);
        currentContext = newContext;
        this.setEGLContextClientVersion(2);
        createRenderer();
        // keep the EGL context while the surface view is paused
        setPreserveEGLContextOnPause(true);
    }

    /**
     * This method creates the TextureAndSurfaceViewRenderer, provides it the context of the current
     * activity surface view surrounding it, and sets the renderer.
     */
    protected final void createRenderer()
    {
        renderer = new TextureAndSurfaceViewRenderer();
        renderer.setContext(currentContext);
        // setRenderMode must follow setRenderer, which starts the render thread. In WHEN_DIRTY
        // mode a frame is drawn only after requestRender, so every visible change below requests
        // one.
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * This method creates the corresponding paddle and disk classes and adds them to the list of
     * drawables.
     * @param innerDiskRadius is the inner radius of the disk, used for paddle creation.
     * @param outerDiskRadius is the outer radius of the disk.
     * @param imaginaryCircleRadius is the radius of the circle the paddle's inner edge lies on.
     * @param paddleStartingAngle is the starting angle of the paddle.
     * @param topZ is zValue of the top of the object.
     * @param bottomZ is the zValue of the bottom of the object.
     */
    protected final void createDiskAndPaddle(float innerDiskRadius, float outerDiskRadius, float imaginaryCircleRadius, float paddleStartingAngle, float topZ, float bottomZ)
    {
        // The paddle reaches from the imaginary circle out to just inside the disk.
        paddle = new Paddle(imaginaryCircleRadius, innerDiskRadius, topZ, bottomZ, paddleStartingAngle);
        disk = new Disk(innerDiskRadius, outerDiskRadius, topZ, bottomZ);

        // These go into the same list that subclasses hand to the renderer.
        drawables.add(paddle);
        drawables.add(disk);
    }

    /**
     * This method creates the countbutton and respective label pertaining changing from the number
     * three all the way to one for game start countdown; useful to ALL activities.
     * @param countButtonRadius is the radius of the count button
     * @param topZ is the topZ value for the count button
     * @param bottomZ is the bottomZ value for the count button
     */
    protected final void createCountButtonAndLabel(float countButtonRadius, float topZ, float bottomZ)
    {
        // center position of countbutton always starts at origin
        float countButtonCenter[] = new float[]{0.0f,0.0f};

        // create the countbutton with its corresponding characteristics
        countButton = new CircularButton(countButtonCenter,countButtonRadius,bottomZ,topZ,white,white);

        // A texture of the number three is centered on the countButton
        countLabel = new TexturedSquare(countButtonRadius * 2.0f, topZ, topZ, R.drawable.highlightedthree, lightPink, countButtonCenter);
    }

    /**
     * This method rotates every shape of the visible paddle by the given angle and requests a
     * redraw.
     * @param deltaAngle is the angle the paddle is rotated by.
     */
    protected final void rotateVisiblePaddle(float deltaAngle)
    {
        // Holding the paddle's monitor keeps two callers from rotating its shapes at once. Code
        // that locks the same paddle sees either none or all of its shapes rotated.
        synchronized (paddle)
        {
            ArrayList<? extends Shape> arrayPaddle = paddle.getDrawableObjectVertices();
            // rotate each shape of the paddle
            for(int paddleCounter = 0; paddleCounter < arrayPaddle.size(); paddleCounter++)
                arrayPaddle.get(paddleCounter).rotate(deltaAngle);

            // request renderer redraw upon rotation
            this.requestRender();
        }
    }

    /**
     * This method updates the texture of the count label.
     * @param textureCount is the value '1' or '2' to display accordingly to user
     */
    public final void updateCount(int textureCount)
    {
        // Shares this monitor with the reset to three and the done-label change in
        // TutorialSurfaceView.
        synchronized (countLabel)
        {
            // Only 2 and 1 are accepted; three is restored by the reset paths. Any other value
            // throws without changing the texture.
            if(textureCount == 2)
                countLabel.changeTexture(R.drawable.highlightedtwo);
            else if(textureCount == 1)
                countLabel.changeTexture(R.drawable.highlightedone);
            else
                throw new RuntimeException("there is no texture for the number " + textureCount);
        }
        // requestRender may be called from any thread, so it is left outside the lock.
        this.requestRender();
    }

    /**
     * This method handles the onTouchEvent of user interaction with the paddle. Horizontal finger
     * movement rotates the visible paddle and the model paddle.
     * @param motionEvent is the motion event that occurred
     * @return true if handled properly, touchcancel and touch up never handled within the game.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // variable representing positon in the motion event pointer id array
        int pointerIndex;
        // variable represents the x position of the tracked pointer
        float x;
        // the angle the paddle is rotated by
        float worldComponentAngle;

        // this boolean is to ensure no more touch is done if user has selected a new activity
        if(!changingActivity)
        {
            // see what kind of motionEvent occurred on the screen
            switch (motionEvent.getActionMasked())
            {
                // specifies which pointer in view to be tracked
                case MotionEvent.ACTION_DOWN:
                    // index of the pointer that went down
                    pointerIndex = motionEvent.getActionIndex();
                    // fetch finger's x position
                    x = motionEvent.getX(pointerIndex);
                    // store the x value to help in further processing
                    lastTouchX = x;
                    // store pointer id so we can keep a track of that pointer even when new
                    // pointer is pressed
                    activePointerId = motionEvent.getPointerId(pointerIndex);
                    // Only the first finger arrives as ACTION_DOWN; later fingers come as
                    // ACTION_POINTER_DOWN and fall to default, so the first finger stays tracked.
                    break;
                // proper rotation given fingerposition
                case MotionEvent.ACTION_MOVE:
                    // track the pointer's (finger position ) that is being tracked
                    pointerIndex = motionEvent.findPointerIndex(activePointerId);
                    // if the tracked pointer was not found, ignore the event
                    if(pointerIndex == -1)
                        return true;
                    // capture current x position finger is at
                    x = motionEvent.getX(pointerIndex);
                    /*
                     * This ratio times pi is the amount of angles the paddle must rotate.
                     *
                     * curX - lastX is the horizontal delta movement of the finger on the screen
                     */
                    worldComponentAngle = (x-lastTouchX)/screenWidth * (float)Math.PI;
                    // change last touch now that delta has been found
                    lastTouchX = x;
                    // rotate paddle properly
                    rotateVisiblePaddle(worldComponentAngle);
                    // the updated model paddle angle may lead to button signals
                    // if the paddle is placed over buttons
                    updateModelPaddle(worldComponentAngle);
                    // In the move case, a swipe of screenWidth pixels turns the paddle by π. For
                    // example, with screenWidth 540, a 270 px move gives 270/540·π = π/2.
                    break;
                // UP, CANCEL and the POINTER events are ignored. If the tracked finger lifts while
                // another stays down, findPointerIndex returns -1 until the next ACTION_DOWN.
                default:
                    break;
            }
        }
        // Always true, even while changingActivity is set, so the view keeps receiving the rest of
        // the gesture after ACTION_DOWN.
        return true;
    }

    // *************************************HELPER METHODS BEYOND THIS POINT********************************************

    public final void setChangingActivity(boolean value)
    {
        // Once true, every touch is ignored; nothing in these classes sets it back to false.
        changingActivity = value;
    }

    /**
     * Resets the label to three so the next countdown starts there. Removing drawables that are
     * not in the list leaves it unchanged.
     */
    public final void removeAllHighlight()
    {
        countLabel.changeTexture(R.drawable.highlightedthree);
        drawables.remove(countLabel);
        drawables.remove(countButton);
        removeAdditionalButtonsHighlight();
        this.requestRender();
    }
    // *********************************************ABSTRACT METHODS********************************************************

    /**
     * This abstract method is implemented in the proper activity that implements this class such that
     * because separate models must be involved for proper model validation, user feedback with the views,
     * and update respective models with the paddle.
     * @param paddleRotate is the angle the paddle should rotate by.
     */
    protected abstract void updateModelPaddle(float paddleRotate);

    /**
     * Subclass hook for clearing its own buttons; it runs before the requestRender above, so the
     * redraw shows the cleared state.
     */
    protected abstract void removeAdditionalButtonsHighlight();
}

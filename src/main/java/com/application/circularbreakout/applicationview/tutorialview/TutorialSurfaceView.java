package com.application.circularbreakout.applicationview.tutorialview;

import android.content.Context;
import android.util.AttributeSet;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.mainmenuview.CircularButton;
import com.application.circularbreakout.applicationview.surfaceview.GeneralMenuSurfaceView;
import com.application.circularbreakout.drawableobjects.TexturedSquare;

/**
 * The tutorial's view. b1, b2 and the done button are shown one after another, and paddle rotation
 * is forwarded to TutorialActivity.
 */
public class TutorialSurfaceView extends GeneralMenuSurfaceView
{
    /**
     * The first button shown to the user.
     */
    private CircularButton b1;

    /**
     * The second button shown to the user once b1 is hidden.
     */
    private CircularButton b2;

    /**
     * The done button shown once b2 is hidden; highlighting it starts the countdown.
     */
    private CircularButton doneButton;

    /**
     * This is the label drawn on top of the done button.
     */
    private TexturedSquare doneLabel;

    /**
     * This corresponds to the TutorialActivity that uses the surface view
     */
    private TutorialActivity tutorialActivity;

    public TutorialSurfaceView(Context newContext, AttributeSet attrs)
    {
        super(newContext,attrs);
    }

    public TutorialSurfaceView(Context newContext)
    {
        super(newContext);
    }

    /**
     * Must be called before any move event, because updateModelPaddle calls through this
     * reference.
     */
    public void setTutorialActivity(TutorialActivity tutorialActivity)
    {
        this.tutorialActivity = tutorialActivity;
    }

    /**
     * This method encapsulates all creation of all the drawable objects present within this
     * Activity
     */
    public void createDrawables(float imaginaryCircleRadius,
                                float diskInnerRadius,
                                float diskOuterRadius,
                                float countButtonRadius,
                                float topZ,
                                float bottomZ,
                                float paddleStartingAngle,
                                float screenWidthWorld,
                                float[] b2Position,
                                float[] doneButtonPosition,
                                float[] b1Position)
    {
        // The pixel width is halved for touch scaling. For example, 1080 px gives 540, so a
        // full-width swipe turns the paddle 2π.
        screenWidth = screenWidthWorld/2.0f;
        createDiskAndPaddle(diskInnerRadius,
                            diskOuterRadius,
                            imaginaryCircleRadius,
                            paddleStartingAngle,
                            topZ,
                            bottomZ);

        // The count button and label are created here but not added to drawables; they appear only
        // while the done button is highlighted.
        createCountButtonAndLabel(countButtonRadius,
                                  topZ,
                                  bottomZ);

        // Every tutorial button uses the count button's radius.
        createAdditionalButtons(countButtonRadius,
                                doneButtonPosition,
                                b1Position,
                                b2Position,
                                topZ,
                                bottomZ);

        //update drawable element
        renderer.setDrawables(drawables);

        // request render after buttons are added
        super.requestRender();
    }

    /**
     * This method creates the extra buttons necessary for tutorial mode activity.
     * @param d radius of the buttons
     * @param doneLabelPosition is where the done label should be centered
     * @param topZ is the zValue of the top of the buttons
     * @param bottomZ is the zValue of the bottom of the buttons
     */
    private void createAdditionalButtons(float d, float[] doneLabelPosition, float[] b1Position,
                                         float[] b2Position, float topZ, float bottomZ)
    {

        // The done button and its label are centred on the same position array.
        doneButton = new CircularButton(doneLabelPosition, d, bottomZ, topZ, lightPink, white);
        b1 = new CircularButton(b1Position, d, bottomZ, topZ, lightPink, white);
        b2 = new CircularButton(b2Position, d, bottomZ, topZ, lightPink, white);
        // The label lies 0.001 above the button top so the two faces are not coplanar.
        doneLabel = new TexturedSquare(d*2.0f, topZ+0.001f, topZ+0.001f, R.drawable.unhighlighteddone, lightPink, doneLabelPosition);

        // one button should always be visible from outset
        drawables.add(b1);
    }

    /**
     * Replaces b1 with b2 on the screen.
     */
    public void makeB2Visible()
    {
        // remove b1 button from render list
        drawables.remove(b1);

        // preparing for b2 to be readily touched
        drawables.add(b2);

        this.requestRender();
    }

    /**
     * Replaces b2 with the done button and its label on the screen.
     */
    public void makeDoneButtonVisible()
    {
        // user has already reached b2; remove it from the screen
        drawables.remove(b2);

        // prepare drawables list for done button
        drawables.add(doneButton);
        // the done button must also be accompanied with the doneLabel
        drawables.add(doneLabel);

        // rerender proper buttons
        this.requestRender();
    }

    /**
     * Toggles the highlight of the done button and shows or hides the countdown accordingly.
     */
    public void toggleDoneButtonHighlight()
    {
        // update model with proper changes in state
        doneButton.setHighlight(!doneButton.getHighlight());

        // if was previously false but is now true, the countdown starts
        if(doneButton.getHighlight())
        {
            // swith label to highlighted done
            doneLabel.changeTexture(R.drawable.highlighteddone);

            // make countdown visible
            drawables.add(countLabel);
            // Toggling alternates between adding and removing, so the countdown pair is never
            // added twice in a row.
            drawables.add(countButton);
        }
        else
        {
            doneLabel.changeTexture(R.drawable.unhighlighteddone);

            // revmove the count system from view
            drawables.remove(countLabel);
            drawables.remove(countButton);

            // Uses the same monitor as updateCount, so a countdown step and this reset do not
            // interleave.
            synchronized (countLabel)
            {
                // Reset the count to 3 as this is the first number to show
                countLabel.changeTexture(R.drawable.highlightedthree);
            }

        }

        this.requestRender();
    }
    /**
     * This method passes the rotation of the paddle on to the model of the activity.
     * @param paddleRotateAngle
     */
    @Override
    protected void updateModelPaddle(float paddleRotateAngle)
    {
        // Passes through TutorialActivity on to the TutorialModel.
        tutorialActivity.rotateModelPaddle(paddleRotateAngle);
    }

    /**
     * This method removes the highlight of the done button.  However it does not remove the count
     * on the label as that is handled within the original method
     */
    @Override
    protected void removeAdditionalButtonsHighlight()
    {
        // Locked on countLabel, matching the other texture changes that lock it.
        synchronized (countLabel)
        {
            doneLabel.changeTexture(R.drawable.unhighlighteddone);
        }
        // unselect the done button as well
        doneButton.setHighlight(false);
    }
}

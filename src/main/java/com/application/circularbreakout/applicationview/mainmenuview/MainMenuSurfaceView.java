/*
 * Adds the two play buttons and their textured labels to the menu scene inherited from
 * GeneralMenuSurfaceView. Toggling a button switches its highlight and label texture and shows or
 * hides the count widgets. createDrawables builds everything in a fixed order and then hands the
 * drawables list to the renderer. Paddle rotation is forwarded through the registered
 * MainMenuActivity to its model.
 */
package com.application.circularbreakout.applicationview.mainmenuview;

import android.content.Context;
import android.util.AttributeSet;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.surfaceview.GeneralMenuSurfaceView;
import com.application.circularbreakout.drawableobjects.TexturedSquare;

public class MainMenuSurfaceView extends GeneralMenuSurfaceView
{
    private CircularButton playVaryingButton;
    private CircularButton playNormalButton;
    private TexturedSquare playNormalLabel;
    private TexturedSquare playVaryingLabel;
    private MainMenuActivity mainMenuActivity;

    public MainMenuSurfaceView(Context context)
    {
        super(context);
    }

    public MainMenuSurfaceView(Context context,AttributeSet attributeSet)
    {
        super(context,attributeSet);
    }

    public void setMainMenuActivity(MainMenuActivity mainMenuActivity)
    {
        this.mainMenuActivity = mainMenuActivity;
    }

    public void createDrawables(float imaginaryCircleRadius, float innerDiskRadius, float outerDiskRadius, float menuButtonRadius,float frontFaceZ, float backFaceZ, float paddleStartingAngle, float screenWidth,float[] positionOfPlayNormalButton, float[] positionOfPlayVaryingButton)
    {
        this.screenWidth = screenWidth / 2;
        // The order is disk and paddle, then the count button and label, then the play buttons.
        // The renderer receives the list only after everything is added, and a frame is requested
        // at the end.
        super.createDiskAndPaddle(innerDiskRadius,outerDiskRadius,imaginaryCircleRadius,paddleStartingAngle,frontFaceZ,backFaceZ);
        super.createCountButtonAndLabel(menuButtonRadius,frontFaceZ,backFaceZ);
        createAdditionalButtons(menuButtonRadius,positionOfPlayNormalButton,positionOfPlayVaryingButton,frontFaceZ,backFaceZ);
        renderer.setDrawables(drawables);
        super.requestRender();
    }

    private void createAdditionalButtons(float menuButtonRadius, float[] positionOfPlayNormalButton, float[] positionOfPlayVaryingButton,float frontFaceZ, float backFaceZ)
    {
        playNormalButton  = new CircularButton(positionOfPlayNormalButton,menuButtonRadius,backFaceZ,frontFaceZ,lightPink,white);
        playVaryingButton = new CircularButton(positionOfPlayVaryingButton,menuButtonRadius,backFaceZ,frontFaceZ,lightPink,white);
        // Each label is a square as wide as the button's diameter, 2·radius. It is offset 0.001
        // from the front face so the two surfaces do not share a depth, which puts it at -1.009
        // when frontFaceZ is -1.01.
        playNormalLabel   = new TexturedSquare(2*menuButtonRadius,frontFaceZ + .001f,frontFaceZ + .001f,R.drawable.unhighlightedclassic,lightPink,positionOfPlayNormalButton);
        playVaryingLabel  = new TexturedSquare(2*menuButtonRadius,frontFaceZ + .001f,frontFaceZ + .001f,R.drawable.unhighlightedspicy,lightPink,positionOfPlayVaryingButton);
        drawables.add(playNormalButton);
        drawables.add(playVaryingButton);
        drawables.add(playNormalLabel);
        drawables.add(playVaryingLabel);
    }

    public void togglePlayNormalButtonHighlight()
    {
        // Flips the state, then branches on the new value. Turning on shows the highlighted label
        // texture and adds the count widgets. Turning off removes them and resets the count label
        // to its starting texture.
        playNormalButton.setHighlight(!playNormalButton.getHighlight());
        if (playNormalButton.getHighlight())
        {
            playNormalLabel.changeTexture(R.drawable.highlightedclassic);
            drawables.add(countLabel);
            drawables.add(countButton);
        }
        else
        {
            playNormalLabel.changeTexture(R.drawable.unhighlightedclassic);
            drawables.remove(countLabel);
            drawables.remove(countButton);
            // The count label's texture is changed while holding its monitor, so other code that
            // locks on countLabel does not interleave with the change.
            synchronized (countLabel)
            {
                countLabel.changeTexture(R.drawable.highlightedthree);
            }
        }

        requestRender();
    }

    public void togglePlayVaryingButtonHighlight()
    {
        // Same sequence as the classic button, with the spicy label textures.
        playVaryingButton.setHighlight(!playVaryingButton.getHighlight());
        if (playVaryingButton.getHighlight())
        {
            playVaryingLabel.changeTexture(R.drawable.highlightedspicy);
            drawables.add(countLabel);
            drawables.add(countButton);
        }
        else
        {
            playVaryingLabel.changeTexture(R.drawable.unhighlightedspicy);
            drawables.remove(countLabel);
            drawables.remove(countButton);
            synchronized (countLabel)
            {
                countLabel.changeTexture(R.drawable.highlightedthree);
            }
        }

        requestRender();
    }

    @Override
    protected void removeAdditionalButtonsHighlight()
    {
        // Resets only the two play buttons and their labels; unlike the toggles, it leaves the
        // count widgets in drawables as they are.
        playNormalLabel.changeTexture(R.drawable.unhighlightedclassic);
        playVaryingLabel.changeTexture(R.drawable.unhighlightedspicy);
        playVaryingButton.setHighlight(false);
        playNormalButton.setHighlight(false);
    }

    @Override
    protected void updateModelPaddle(float angle)
    {
        // Needs setMainMenuActivity to have been called first, otherwise mainMenuActivity is null
        // here.
        mainMenuActivity.rotateMainMenuModelPaddle(angle);
    }
}

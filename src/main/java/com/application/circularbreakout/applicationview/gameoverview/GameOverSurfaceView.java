package com.application.circularbreakout.applicationview.gameoverview;

import android.content.Context;
import android.util.AttributeSet;

import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.mainmenuview.CircularButton;
import com.application.circularbreakout.applicationview.surfaceview.GeneralMenuSurfaceView;
import com.application.circularbreakout.drawableobjects.TexturedSquare;

/**
 * This class is responsible for rendering the Game Over view. This includes the disk, paddle, count
 * button, count label, play varying mode button, play normal mode button, menu button, play varying
 * mode label, play normal mode label, and menu label.
 */
public class GameOverSurfaceView extends GeneralMenuSurfaceView {

    // Reference to the activity that uses this surface view.
    private GameOverActivity gameOverActivity;

    // Additional components.
    private CircularButton playVaryingButton;
    private CircularButton playNormalButton;
    private CircularButton menuButton;

    private TexturedSquare playVaryingLabel;
    private TexturedSquare playNormalLabel;
    private TexturedSquare menuLabel;


    public GameOverSurfaceView (Context context) {
        super(context);
    }

    public GameOverSurfaceView (Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setGameOverActivity(GameOverActivity gameOverActivity) {
        this.gameOverActivity = gameOverActivity;
    }

    // This method calls all of the necessary methods that creates the drawable objects that are
    // unique to the game over view.
    public void createDrawables (float imaginaryCircleRadius, float innerBoundaryRadius,
                             float outerBoundaryRadius, float countButtonRadius,
                             float topBoundaryDepth, float bottomBoundaryDepth,
                                 float paddleStartingAngle, float screenWidth,
                                 float[] playNormalButtonPosition, float[] playVaryingButtonPosition,
                                 float[] menuButtonPosition) {

        // Stored as half the screen width. It is the scale for turning horizontal drags into
        // paddle rotation.
        this.screenWidth = screenWidth/2; // this is for determining the angle for paddle rotation

        // The disk, paddle, count button and buttons must all be created before the list is handed
        // to the renderer.
        super.createDiskAndPaddle(innerBoundaryRadius, outerBoundaryRadius, imaginaryCircleRadius,
                paddleStartingAngle, topBoundaryDepth, bottomBoundaryDepth);

        super.createCountButtonAndLabel(countButtonRadius, topBoundaryDepth, bottomBoundaryDepth);

        createAdditionalButtons(playNormalButtonPosition,
                playVaryingButtonPosition, menuButtonPosition,
                topBoundaryDepth, bottomBoundaryDepth,
                countButtonRadius);

        // The renderer receives the list only after every drawable has been added to it.
        renderer.setDrawables(drawables);
        super.requestRender();
    }

    // This method creates the drawable object that are specific to the game over view.
    private void createAdditionalButtons(float[] playNormalButtonPosition,
                                         float[] playVaryingButtonPosition,
                                         float[] menuButtonPosition,
                                         float topBoundaryDepth, float bottomBoundaryDepth,
                                         float buttonRadius) {

        playVaryingButton = new CircularButton(playVaryingButtonPosition, buttonRadius,
                bottomBoundaryDepth, topBoundaryDepth, lightPink, white);
        playNormalButton = new CircularButton(playNormalButtonPosition, buttonRadius,
                bottomBoundaryDepth, topBoundaryDepth, lightPink, white);
        menuButton = new CircularButton(menuButtonPosition, buttonRadius,
                bottomBoundaryDepth, topBoundaryDepth, lightPink, white);

        // Square side length is equal to the width of the backdrop of the button.
        playVaryingLabel = new TexturedSquare(buttonRadius*2f, topBoundaryDepth + 0.001f,
                topBoundaryDepth + 0.001f, R.drawable.unhighlightedspicy, lightPink,
                playVaryingButtonPosition);

        // Each label uses topBoundaryDepth + 0.001 for both faces, e.g. -1.01 becomes -1.009. This
        // keeps the label and its button's top face at different depths.
        playNormalLabel = new TexturedSquare(buttonRadius*2f, topBoundaryDepth + 0.001f,
                topBoundaryDepth + 0.001f, R.drawable.unhighlightedclassic, lightPink,
                playNormalButtonPosition);

        menuLabel = new TexturedSquare(buttonRadius*2f, topBoundaryDepth + 0.001f,
                topBoundaryDepth + 0.001f, R.drawable.unhighlightedmenu, lightPink,
                menuButtonPosition);

        drawables.add(playVaryingButton);
        drawables.add(playNormalButton);
        drawables.add(menuButton);

        drawables.add(playVaryingLabel);
        drawables.add(playNormalLabel);
        drawables.add(menuLabel);
    }

    public void togglePlayNormalButtonHighlight() {
        // The buttons toggle independently. drawables is an ArrayList, so each button that becomes
        // highlighted adds its own copy of the count label and button, and each one unhighlighted
        // removes one copy.
        playNormalButton.setHighlight(!playNormalButton.getHighlight());

        // If the highlight state of the button is highlighted, then update the label state to
        // highlight.
        if (playNormalButton.getHighlight()) {
            playNormalLabel.changeTexture(R.drawable.highlightedclassic);

            // This allows it so that user can now start the game.
            drawables.add(countLabel);
            drawables.add(countButton);
        }

        else {
            playNormalLabel.changeTexture(R.drawable.unhighlightedclassic);

            // Since this is now unhighlited, they should no longer be able to start by choose this.
            drawables.remove(countLabel);
            drawables.remove(countButton);
            // Resetting the countlabel to 3 because user will have to click on it again.
            synchronized (countLabel) {
                // The count label is locked while its texture is reset to three, so the reset
                // cannot interleave with other code that changes the texture under the same lock.
                countLabel.changeTexture(R.drawable.highlightedthree);
            }
        }

        super.requestRender();
    }

    public void togglePlayVaryingButtonHighlight() {
        playVaryingButton.setHighlight(!playVaryingButton.getHighlight());

        // If the highlight state of the button is highlighted, then update the label state to
        // highlight.
        if (playVaryingButton.getHighlight()) {
            playVaryingLabel.changeTexture(R.drawable.highlightedspicy);

            // This allows it so that user can now start the game.
            drawables.add(countLabel);
            drawables.add(countButton);
        }

        else {
            playVaryingLabel.changeTexture(R.drawable.unhighlightedspicy);

            // Since this is now unhighlited, they should no longer be able to start by choose this.
            drawables.remove(countLabel);
            drawables.remove(countButton);
            // Resetting the countlabel to 3 because user will have to click on it again.
            synchronized (countLabel) {
                countLabel.changeTexture(R.drawable.highlightedthree);
            }
        }

        requestRender();
    }

    public void toggleMenuButtonHighlight() {
        menuButton.setHighlight(!menuButton.getHighlight());

        // If the highlight state of the button is highlighted, then update the label state to
        // highlight.
        if (menuButton.getHighlight()) {
            menuLabel.changeTexture(R.drawable.highlightedmenu);

            // This allows it so that user can now start the countdown.
            drawables.add(countLabel);
            drawables.add(countButton);
        }

        else {
            menuLabel.changeTexture(R.drawable.unhighlightedmenu);

            // Since this is now unhighlited, they should no longer be able to start by choose this.
            drawables.remove(countLabel);
            drawables.remove(countButton);
            // Resetting the countlabel to 3 because user will have to click on it again.
            synchronized (countLabel) {
                countLabel.changeTexture(R.drawable.highlightedthree);
            }
        }

        super.requestRender();
    }

    @Override
    protected void updateModelPaddle(float angle) {
        gameOverActivity.rotateGameOverModelPaddle(angle);
    }

    @Override
    protected void removeAdditionalButtonsHighlight() {
        // Sets every state directly rather than toggling, so the result does not depend on the
        // current highlight. The count button and label entries in drawables are left as they are.
        playNormalLabel.changeTexture(R.drawable.unhighlightedclassic);
        playVaryingLabel.changeTexture(R.drawable.unhighlightedspicy);
        menuLabel.changeTexture(R.drawable.unhighlightedmenu);

        playVaryingButton.setHighlight(false);
        playNormalButton.setHighlight(false);
        menuButton.setHighlight(false);
    }
}

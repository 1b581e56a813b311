/*
 * Checks that the menu and game renderers hold the objects they draw and can draw a frame, and
 * that moving a shape shifts its corners. Each screen test builds its activity and reads the
 * renderer's own drawables list. drawFrame then makes the three Renderer calls in GLSurfaceView's
 * order; the test passes if none of them throws. The last test moves a paddle section and a
 * textured plane by one vector and compares every coordinate.
 */
package com.application.circularbreakout.applicationview.renderers;

import static com.application.circularbreakout.Driver.field;
import static com.application.circularbreakout.Driver.turnPaddle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.application.circularbreakout.Driver;
import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;
import com.application.circularbreakout.drawableobjects.DrawableObject;
import com.application.circularbreakout.shapes.PaddleSection;
import com.application.circularbreakout.shapes.Shape;
import com.application.circularbreakout.shapes.TexturedPlaneShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The host has no GPU: its GL stand-in answers shader and program creation and does nothing else,
 * and the surface never comes, so the test hands the renderer the calls GLSurfaceView makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RendererTest
{
    /**
     * Created, then changed to the 1080x1752 screen, then one frame, the order GLSurfaceView uses;
     * the GL and config arguments are null.
     */
    private static void drawFrame(View view)
    {
        GLSurfaceView.Renderer renderer = field(view, "renderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, (int) Driver.WIDTH, (int) Driver.HEIGHT);
        renderer.onDrawFrame(null);
    }

    @Test
    public void menuRendererDrawsItsLabelsAndTheCount()
    {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, Driver.screenExtras()).setup().get();
        View view = menu.findViewById(R.id.mainMenuSurfaceView);
        // Turning to Classic adds the count label; finding it in the renderer's own list shows the
        // highlight reaches what is drawn.
        turnPaddle(view, 1.95);
        List<DrawableObject> drawables = field(field(view, "renderer"), "drawables");
        assertTrue(drawables.contains(field(view, "countLabel")));
        drawFrame(view);
    }

    @Test
    public void gameRendererDrawsBallDiskAndPaddle()
    {
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class,
                Driver.screenExtras().putExtra("KEY", "NORMAL")).setup().get();
        View view = game.findViewById(R.id.gameSurfaceView);
        // The game renderer's list must hold the ball, disk and paddle the view builds.
        List<DrawableObject> drawables = field(field(view, "renderer"), "drawables");
        assertTrue(drawables.contains(field(view, "ball")));
        assertTrue(drawables.contains(field(view, "disk")));
        assertTrue(drawables.contains(field(view, "paddle")));
        drawFrame(view);
    }

    @Test
    public void movingAShapeMovesEachCornerOnceByTheVector()
    {
        float[] color = {1, 0, 0};
        float[] vector = {0.1f, 0.2f, 0.3f};
        // A six-corner paddle section and a textured plane built from its edges, each at its own
        // depth, so both kinds of Shape are covered.
        Shape[] shapes = {
                new PaddleSection(new float[]{1, 0, -1}, new float[]{0.5f, 0.8f, -1}, new float[]{-0.5f, 0.8f, -1},
                        new float[]{-1, 0, -1.1f}, new float[]{-0.5f, -0.8f, -1}, new float[]{0.5f, -0.8f, -1}, color),
                new TexturedPlaneShape(-0.2f, 0.2f, 0.3f, -0.3f, -1, -1, color, R.drawable.unhighlightedclassic)};
        for (Shape shape : shapes)
        {
            // unWrapVertices gives x, y, z triples, so vector[i % 3] adds the right part to each:
            // the corner (1, 0, -1) should become (1.1, 0.2, -0.7). A corner moved twice would be
            // off by twice the vector.
            float[] expected = shape.unWrapVertices();
            for (int i = 0; i < expected.length; i++)
            {
                expected[i] += vector[i % 3];
            }
            shape.updatePositionWithVector(vector);
            assertArrayEquals(expected, shape.unWrapVertices(), 1e-6f);
        }
    }
}

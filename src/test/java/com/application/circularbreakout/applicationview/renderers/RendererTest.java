package com.application.circularbreakout.applicationview.renderers;

import static com.application.circularbreakout.Driver.field;
import static com.application.circularbreakout.Driver.turnPaddle;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.application.circularbreakout.Driver;
import com.application.circularbreakout.R;
import com.application.circularbreakout.applicationview.gameplayview.GamePlayActivity;
import com.application.circularbreakout.applicationview.mainmenuview.MainMenuActivity;
import com.application.circularbreakout.drawableobjects.DrawableObject;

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
        List<DrawableObject> drawables = field(field(view, "renderer"), "drawables");
        assertTrue(drawables.contains(field(view, "ball")));
        assertTrue(drawables.contains(field(view, "disk")));
        assertTrue(drawables.contains(field(view, "paddle")));
        drawFrame(view);
    }
}

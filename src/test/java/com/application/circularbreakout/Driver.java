package com.application.circularbreakout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.application.circularbreakout.drawableobjects.TexturedSquare;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: drags across its screens and waits for its timers, which run on
 * real time.
 */
public final class Driver
{
    /** The extras the splash screen measures on a 1080x1920 screen, below the action bar. */
    public static final float WIDTH = 1080f, HEIGHT = 1752f;

    private Driver()
    {
    }

    /** The extras each screen hands the next: the screen's size and the paddle's angle, here 0. */
    public static Intent screenExtras()
    {
        return new Intent().putExtra("SCREEN_WIDTH", WIDTH).putExtra("SCREEN_HEIGHT", HEIGHT)
                .putExtra("PADDLE_STARTING_ANGLE", 0f);
    }

    /** The picture a label shows. */
    public static int texture(TexturedSquare label)
    {
        return label.getDrawableObjectVertices().get(0).getTextureResourceID();
    }

    /**
     * Polls with a generous deadline, running the work the timers post to the main thread
     * meanwhile.
     */
    public static void until(String what, BooleanSupplier condition)
    {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < deadline);
            idle();
            sleep(5);
        }
        idle();
    }

    /** Waits until the activity has started the next screen and finished, and returns its intent. */
    public static Intent nextScreen(Activity activity)
    {
        Intent[] next = new Intent[1];
        until("the next screen starts", () -> (next[0] != null
                || (next[0] = shadowOf(activity).getNextStartedActivity()) != null) && activity.isFinishing());
        return next[0];
    }

    /**
     * Waits until the activity has gone on to the given screen, handing on the screen's size, and
     * returns the intent that started it.
     */
    public static Intent nextScreen(Activity activity, Class<? extends Activity> screen)
    {
        Intent next = nextScreen(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(WIDTH, next.getFloatExtra("SCREEN_WIDTH", 0), 0);
        assertEquals(HEIGHT, next.getFloatExtra("SCREEN_HEIGHT", 0), 0);
        return next;
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * One horizontal drag that turns the paddle by the given angle: a drag across half the
     * screen's width turns it by pi.
     */
    public static void turnPaddle(View view, double radians)
    {
        float from = 100f;
        float to = from + (float) (radians / Math.PI * WIDTH / 2);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 500f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to, 500f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, 500f, 0));
    }

    /** Reads a field the app keeps to itself, searching the superclasses too. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name)
    {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(target);
            }
            catch (NoSuchFieldException e)
            {
                // declared higher up
            }
            catch (IllegalAccessException e)
            {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}

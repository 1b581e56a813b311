package com.application.circularbreakout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * The app's timers run on real time: this polls with a generous deadline, running the work they
 * post to the main thread meanwhile.
 */
public final class Waiting
{
    private Waiting()
    {
    }

    public static void until(String what, BooleanSupplier condition)
    {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.application.circularbreakout.applicationview.splashscreenview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This class is extended from the View class such that the view used within the
 * onCreate method of the SplashScreenActivity will capture the real estate of the screen.
 * This class need not create a renderer or draw any drawable objects, but is useful in
 * determining the real estate space of the user's phone.
 */
public class SplashScreenSurfaceView extends View
{
    /**
     * This constructor enables the constructor to be used within the layout.xml for the splash
     * screen activity.
     * @param context is the current activity that this surfaceview is being used on.
     * @param attrs contains additional information such as margins and size constraints.
     */
    public SplashScreenSurfaceView(Context context, AttributeSet attrs)
    {
        // The (Context, AttributeSet) constructor is the one layout inflation uses to build this
        // view from the XML.
        super(context, attrs);
    }

    /**
     * This constructor is simply the parent constructors call.
     * @param context is the current activity that this surfaceview is being used on.
     */
    public SplashScreenSurfaceView(Context context)
    {
        // For creation in code; nothing is drawn, so only the measured size of this view is used.
        super(context);
    }
}

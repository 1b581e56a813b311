// Stand-in for the ads library's AdView (play-services-ads is not served here): a plain, empty
// banner view that serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The stand-in fetches nothing, so the banner stays empty.
     */
    public void loadAd(AdRequest adRequest)
    {
    }

    /**
     * Nothing was fetched, so there is nothing to release.
     */
    public void destroy()
    {
    }
}

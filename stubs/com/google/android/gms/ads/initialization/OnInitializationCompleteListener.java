// Stand-in for the ads library's OnInitializationCompleteListener (play-services-ads is not served
// here): told by MobileAds.initialize when initialization has completed.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener
{
    void onInitializationComplete(InitializationStatus initializationStatus);
}

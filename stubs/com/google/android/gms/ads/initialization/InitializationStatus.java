// Stand-in for the ads library's InitializationStatus (play-services-ads is not served here): the
// status handed to OnInitializationCompleteListener; the code reads none of it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus
{
}

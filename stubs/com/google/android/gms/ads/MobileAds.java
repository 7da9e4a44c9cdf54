// Stand-in for Google Mobile Ads' MobileAds: the ad network can't be had, so there is nothing to
// set up; ads are loaded locally (see FullScreenAd).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {}
}

// Stand-in for AppLovin's native ad placer (ad SDK, not served): no ads are loaded here, so
// nothing is placed.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;

public class MaxAdPlacer {

    /** Places the ads loaded for a position; with no ad SDK there are none to place. */
    public static void b(MaxAdPlacer placer, int position, Collection<?> ads) {
    }

    /** Clears the ads placed; with no ad SDK none were. */
    public static void c(MaxAdPlacer placer) {
    }
}

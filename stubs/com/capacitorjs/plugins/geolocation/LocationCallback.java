// Stands in for Capacitor Geolocation's location callback (obfuscated name; the plug-in is not
// served): a position found (success, j there), or the error that stopped it.
package com.capacitorjs.plugins.geolocation;

import android.location.Location;

public interface LocationCallback {
    void success(Location location);

    void error(String message);
}

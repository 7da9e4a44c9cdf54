// Stands in for Capacitor Geolocation's location callback (obfuscated name; the plug-in is not
// served): a position found, or the error that stopped it.
package com.capacitorjs.plugins.geolocation;

import android.location.Location;

public interface LocationCallback {
    void j(Location location);

    void error(String message);
}

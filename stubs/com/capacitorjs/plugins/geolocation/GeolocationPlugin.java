// Stands in for Capacitor's Geolocation plug-in (not served, not registered by the app): c turns a
// location into the plug-in's position result.
package com.capacitorjs.plugins.geolocation;

import android.location.Location;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;

public class GeolocationPlugin extends Plugin {
    public static JSObject c(GeolocationPlugin plugin, Location location) {
        JSObject coords = new JSObject();
        JSObject result = new JSObject();
        result.put("timestamp", location.getTime());
        coords.put("latitude", location.getLatitude());
        coords.put("longitude", location.getLongitude());
        coords.put("accuracy", (double) location.getAccuracy());
        coords.put("altitude", location.getAltitude());
        coords.put("speed", (double) location.getSpeed());
        coords.put("heading", (double) location.getBearing());
        result.put("coords", coords);
        return result;
    }
}

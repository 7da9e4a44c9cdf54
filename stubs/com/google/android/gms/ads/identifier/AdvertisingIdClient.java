// Stand-in for Play services' advertising id client: there is no Play services here, so the id and
// the limit-ad-tracking flag come from the settings stub.ads.advertisingId and
// stub.ads.limitAdTracking; without an id the service is unavailable and the call throws.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String id = System.getProperty("stub.ads.advertisingId");
        if (id == null) {
            throw new IOException("Google Play services is not available");
        }
        return new Info(id, Boolean.getBoolean("stub.ads.limitAdTracking"));
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}

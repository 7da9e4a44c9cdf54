// Stand-in for Firebase's FirebaseApp: the default app of this process. The real one is set up by
// the SDK's own start-up provider; the stand-in takes the running application when asked.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null || instance.applicationContext != ActivityThread.currentApplication()) {
            instance = new FirebaseApp(ActivityThread.currentApplication());
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

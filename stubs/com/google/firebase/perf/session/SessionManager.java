// Stand-in for Firebase Performance's session manager (not served): it holds the current
// performance session.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    public PerfSession a;

    /** Makes [session] the manager's current session. */
    public static void b(SessionManager manager, Context context, PerfSession session) {
        manager.a = session;
    }
}

// Stand-in for Firebase Performance's session (not served): an id, turned into session records.
package com.google.firebase.perf.session;

import java.util.List;
import metrics.SessionRecord;

public final class PerfSession {
    public final String a;

    public PerfSession(String sessionId) {
        this.a = sessionId;
    }

    /** The records of [sessions]; null when there are none. */
    public static SessionRecord[] b(List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        SessionRecord[] records = new SessionRecord[sessions.size()];
        for (int i = 0; i < records.length; i++) {
            records[i] = new SessionRecord(sessions.get(i).a);
        }
        return records;
    }
}

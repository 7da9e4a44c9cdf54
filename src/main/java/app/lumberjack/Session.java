/*
 * Identifies one session by an id built from the current time in seconds with "t" and "-", plus a
 * random UUID appended last. It records its creation time in milliseconds. SessionLengthTask fills
 * in sessionLength later.
 */
package app.lumberjack;

import java.util.UUID;

public final class Session {
    public int userSessionCount;
    public long sessionLength;
    public final String sessionId;
    public final long createdAt;

    public Session() {
        this.userSessionCount = 0;
        this.sessionLength = 0;
        this.sessionId = com.igaworks.adpopcorn.activity.a.b_2.l(System.currentTimeMillis() / 1000, "t", "-").append(UUID.randomUUID().toString()).toString();
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("SessionId: ").append(this.sessionId).append("\n").append("createdDate: ").append(this.createdAt).append("\n").append("sessionLength: ").append(this.sessionLength).append("\n").append("lastSessionDate: 0").append("\n").append("userSessionCount: ").append(this.userSessionCount);

        return s.toString();
    }
}

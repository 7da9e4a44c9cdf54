/*
 * toggleSession cancels a pending timer if there is one and otherwise starts a new session, under
 * the same lock SessionLengthTask uses.
 */
package app.lumberjack;

import java.util.ArrayList;
import java.util.Timer;

public final class SessionManager {

    public static SessionManager instance;

    public final ArrayList callbacks = new ArrayList<>();
    public Session session;
    public Timer timer;

    public final synchronized void toggleSession() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        } else {
            this.session = new Session();
        }
    }

}

/*
 * A timer task that records how long its session has run and, if asked, triggers a flush. It then
 * clears the manager's timer under the manager's lock, which tells toggleSession that no timer is
 * pending.
 */
package app.lumberjack;

import co.vellezo.offerwall.lumberjack.AOLumberjack;

import java.util.TimerTask;

public final class SessionLengthTask extends TimerTask {
    public final Session session;
    public final SessionManager manager;
    public final boolean flush;

    public SessionLengthTask(SessionManager manager, Session session, boolean flush) {
        this.manager = manager;
        this.session = session;
        this.flush = flush;
    }

    @Override
    public final void run() {
        this.session.sessionLength = System.currentTimeMillis() - this.session.createdAt;
        if (this.flush && AOLumberjack.getInstance() != null) {
            AOLumberjack.getInstance().flush();
        }

        synchronized (this.manager) {
            this.manager.timer = null;
        }
    }
}

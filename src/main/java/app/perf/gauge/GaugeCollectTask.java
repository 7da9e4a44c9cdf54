/*
 * Runnable that holds a GaugeManager, a session id and session details. When run, it passes all
 * three to a static GaugeManager method: d when mode is 0, and a for any other mode. All fields
 * are final, so the arguments are fixed at construction.
 */
package app.perf.gauge;

import com.google.firebase.perf.session.gauges.GaugeManager;

import metrics.SessionDetails;

/** Runs one of two GaugeManager callbacks, chosen by mode. */
public final class GaugeCollectTask implements Runnable {
  public final String sessionId;
  public final GaugeManager gaugeManager;
  public final SessionDetails details;
  public final int mode;

  public GaugeCollectTask(GaugeManager manager, String id, SessionDetails details, int i) {
    this.mode = i;
    this.gaugeManager = manager;
    this.sessionId = id;
    this.details = details;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        GaugeManager.d(gaugeManager, sessionId, details);
        break;
      default:
        GaugeManager.a(gaugeManager, sessionId, details);
        break;
    }
  }
}

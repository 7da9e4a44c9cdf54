// Stand-in for Google Play services' BasePendingResult (Play services are not served): a pending
// result that is set once and then told to its status listeners.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;

public class BasePendingResult<R extends Result> extends PendingResult<R> {

    private final List<StatusListener> listeners = new ArrayList<>();
    private R result;

    /** Runs the call this pending result stands for; it sets the result when done. */
    public void doExecute() {
    }

    public final void setResult(R result) {
        List<StatusListener> waiting;
        synchronized (listeners) {
            if (this.result != null) throw new IllegalStateException("Result has already been consumed.");
            this.result = result;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (StatusListener listener : waiting) listener.onComplete(result.getStatus());
    }

    @Override
    public final void addStatusListener(StatusListener listener) {
        Status status;
        synchronized (listeners) {
            if (result == null) {
                listeners.add(listener);
                return;
            }
            status = result.getStatus();
        }
        listener.onComplete(status);
    }

    @Override
    public final R await() {
        synchronized (listeners) {
            return result;
        }
    }
}

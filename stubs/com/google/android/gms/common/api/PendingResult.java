// Stand-in for Google Play services' PendingResult (Play services are not served): a call's result
// to come, with listeners for its status.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public interface StatusListener {
        void onComplete(Status status);
    }

    public abstract void addStatusListener(StatusListener listener);

    /** The result; null while the call runs. */
    public abstract R await();
}

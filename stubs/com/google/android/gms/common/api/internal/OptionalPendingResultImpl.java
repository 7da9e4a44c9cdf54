// Stand-in for Google Play services' OptionalPendingResultImpl (Play services are not served): wraps a
// pending result.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;

public class OptionalPendingResultImpl {

    /** The wrapped pending result. */
    public final PendingResult<?> pendingResult;

    public OptionalPendingResultImpl(PendingResult<?> pendingResult) {
        this.pendingResult = pendingResult;
    }
}

// Stand-in for Google Play services' GoogleApiClient (Play services are not served): runs the calls
// enqueued on it.
package com.google.android.gms.common.api;

import android.content.Context;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class GoogleApiClient {

    private final Context context;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Enqueues a call: runs it and hands it back as its pending result. */
    public <T extends BasePendingResult<?>> T a(T call) {
        call.doExecute();
        return call;
    }
}

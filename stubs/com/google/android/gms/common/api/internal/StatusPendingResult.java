// Stand-in for Google Play services' StatusPendingResult (Play services are not served): a pending
// result whose value the caller sets.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public class StatusPendingResult extends BasePendingResult<Result> {

    public StatusPendingResult(GoogleApiClient client, int kind) {
    }
}

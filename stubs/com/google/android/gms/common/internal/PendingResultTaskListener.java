// Stand-in for Google Play services' pending-result-to-task listener (Play services are not served):
// completes a task from a pending result, with its converted value or its status as an ApiException.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.tasks.TaskCompletionSource;

public class PendingResultTaskListener<R extends Result, T> implements PendingResult.StatusListener {

    private final OptionalPendingResultImpl pending;
    private final TaskCompletionSource<T> source;
    private final PendingResultUtil.ResultConverter<R, T> converter;

    public PendingResultTaskListener(OptionalPendingResultImpl pending, TaskCompletionSource<T> source, PendingResultUtil.ResultConverter<R, T> converter) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Status status) {
        if (status.e()) {
            source.setResult(converter.convert((R) pending.pendingResult.await()));
        } else {
            source.setException(g0_2.o(status));
        }
    }
}

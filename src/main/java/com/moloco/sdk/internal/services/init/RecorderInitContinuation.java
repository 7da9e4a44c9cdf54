package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmSession;
import com.moloco.sdk.acm.recorder.MetricsRecorder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended createRecorder call; recorder and metrics are kept across the
 * suspension.
 */
public final class RecorderInitContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Service whose suspending call this continuation resumes. */
    public final InitService service;

    public MetricsRecorder recorder;

    public AcmSession metrics;

    public RecorderInitContinuation(InitService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Marks the resume before re-entry, so createRecorder continues at the saved label.
        this.state |= Integer.MIN_VALUE;
        return service.createRecorder(null, null, this);
    }
}

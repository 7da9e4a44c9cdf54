package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended initWithMediation call, keeping the service, mediation name,
 * mediation info and recorder across it.
 */
public final class MediationInitContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Service whose suspending call this continuation resumes. */
    public final InitService service;

    /** Service kept across the suspension. */
    public InitService savedService;

    public String mediationName;

    public MediationInfo mediationInfo;

    public MetricsRecorder recorder;

    public MediationInitContinuation(InitService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Set before re-entry so initWithMediation resumes from this label and reads its locals
        // from these fields.
        this.state |= Integer.MIN_VALUE;
        return service.initWithMediation(null, null, null, this);
    }
}

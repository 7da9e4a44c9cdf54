package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmSession;
import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.internal.services.SessionInfo;
import com.moloco.sdk.internal.services.SettingsStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended initialize call; the fields hold the settings, session, metrics and
 * recorder it still needs after resuming.
 */
public final class InitStepContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Runner whose suspending call this continuation resumes. */
    public final InitStepRunner initializer;

    /** Runner kept across the suspension. */
    public InitStepRunner savedInitializer;

    public SettingsStore settings;

    public SessionInfo session;

    public AcmSession metrics;

    public Object context;

    public Object config;

    public MetricsRecorder recorder;

    public InitStepContinuation(InitStepRunner initializer, ContinuationImpl completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Must precede re-entry so initialize resumes at the saved label with these fields rather
        // than starting over.
        this.state |= Integer.MIN_VALUE;
        return initializer.initialize(null, null, null, this);
    }
}

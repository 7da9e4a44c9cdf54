/*
 * Keeps the state of the static NativeAdLoader.load across a suspension: a loader, a string and an
 * AcmSession. When the coroutine resumes, it calls load again with this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmSession;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// State of a suspended NativeAdLoader.load call.
public final class NativeAdLoadContinuation extends ContinuationImpl {
    public NativeAdLoader savedLoader;
    public String savedString;
    public AcmSession savedSession;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public NativeAdLoadContinuation(NativeAdLoader payloadLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = payloadLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption. load receives a null and zero in place of its
        // arguments, so it depends on the saved fields.
        this.label |= Integer.MIN_VALUE;
        // Unlike its sibling continuations, this one returns load's result unboxed.
        return NativeAdLoader.load(this.loader, null, 0L, this);
    }
}

/*
 * Keeps the resume point of NativeAdLoader.submit, and calls submit again with this object when
 * the coroutine resumes. Any result other than the suspension marker is wrapped in a ResultBox.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ot.ResultBox;

// State of a suspended NativeAdLoader.submit call.
public final class NativeAdSubmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public NativeAdSubmitContinuation(NativeAdLoader payloadLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = payloadLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption without disturbing the resume point
        // stored in the low bits.
        this.label |= Integer.MIN_VALUE;
        // All three arguments are null, and this object holds no saved values besides result and
        // label.
        Object submitResult = this.loader.submit(null, null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Passes COROUTINE_SUSPENDED through unchanged, and boxes every other result.
        return submitResult == coroutineSingletons ? submitResult : new ResultBox(submitResult);
    }
}

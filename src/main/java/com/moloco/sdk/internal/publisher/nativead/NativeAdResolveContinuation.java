/*
 * Keeps the state of the static NativeAdLoader.resolve across suspensions in two saved slots. When
 * the coroutine resumes, it calls resolve again and boxes any result that is not a suspension.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ot.ResultBox;

// State of a suspended NativeAdLoader.resolve call.
public final class NativeAdResolveContinuation extends ContinuationImpl {
    public Object savedValue;
    public Object savedExtra;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public NativeAdResolveContinuation(NativeAdLoader payloadLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = payloadLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, and the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        // The three nulls mean resolve relies on savedValue and savedExtra, not on its parameters,
        // when it resumes.
        Object d = NativeAdLoader.resolve(this.loader, null, null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED is returned as is, and any other result is wrapped in a ResultBox.
        return d == coroutineSingletons ? d : new ResultBox(d);
    }
}

/*
 * Keeps the state of the static NativeAdLoader.prepare across suspensions, including a session and
 * an adapter. When the coroutine resumes, it calls prepare again and boxes any non-suspended
 * result in a ResultBox.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmSession;
import com.moloco.sdk.internal.publisher.PublisherNativeAdapter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ot.ResultBox;

// State of a suspended NativeAdLoader.prepare call.
public final class NativeAdPrepareContinuation extends ContinuationImpl {
    public Object savedValue;
    public AcmSession savedSession;
    public PublisherNativeAdapter savedAdapter;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public NativeAdPrepareContinuation(NativeAdLoader payloadLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = payloadLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption through the sign bit, keeping the resume point in the
        // low bits.
        this.label |= Integer.MIN_VALUE;
        // All three arguments are null, so prepare must read its working values from savedValue,
        // savedSession and savedAdapter.
        Object c = NativeAdLoader.prepare(this.loader, null, null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker passes through unwrapped, and every other result is boxed.
        return c == coroutineSingletons ? c : new ResultBox(c);
    }
}

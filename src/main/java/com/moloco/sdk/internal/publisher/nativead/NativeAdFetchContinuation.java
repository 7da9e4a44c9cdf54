/*
 * Keeps the state of NativeAdLoader.fetch across suspensions: a saved value, bid response and
 * adapter. When the coroutine resumes, it re-enters fetch and boxes any result that is not a
 * suspension.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.OrtbBidResponse;
import com.moloco.sdk.internal.publisher.PublisherNativeAdapter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ot.ResultBox;

// State of a suspended NativeAdLoader.fetch call.
public final class NativeAdFetchContinuation extends ContinuationImpl {
    /**
     * These three fields hold fetch's working values between suspension points, because the
     * re-entry passes nulls and zero for fetch's own parameters.
     */
    public Object savedValue;
    public OrtbBidResponse savedResponse;
    public PublisherNativeAdapter savedAdapter;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public NativeAdFetchContinuation(NativeAdLoader payloadLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = payloadLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark a resumption and leaves the resume point in the low bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        Object fetchResult = this.loader.fetch(null, null, null, 0L, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED is returned as is, so the caller suspends too. Any other value is
        // wrapped in a ResultBox.
        return fetchResult == coroutineSingletons ? fetchResult : new ResultBox(fetchResult);
    }
}

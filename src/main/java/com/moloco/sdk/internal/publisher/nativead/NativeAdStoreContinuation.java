/*
 * Keeps the resume point and result of NativeAdLoader.store, and calls store again with this
 * object when the coroutine resumes.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// State of a suspended NativeAdLoader.store call.
public final class NativeAdStoreContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public NativeAdStoreContinuation(NativeAdLoader payloadLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = payloadLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption. Store receives null and zero, so it has no saved
        // arguments to draw on here.
        this.label |= Integer.MIN_VALUE;
        // The result is returned without a ResultBox.
        return this.loader.store(null, 0L, this);
    }
}

package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdPayload;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of one suspended parse call so it can resume where it stopped.
 */
public final class ParsedAdContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int continuationState;

    /** Native ad kept across the suspension. */
    public NativeAdPayload parsedAd;

    public ParsedAdContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // The sign bit must be set before re-entry so the call resumes instead of starting over.
        this.continuationState |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.h(null, null, this);
    }
}

package com.moloco.sdk.internal.publisher.nativead.parser;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved locals of the suspended item parse, restored when it resumes.
 */
public final class ItemsParseContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Item source kept across the suspension. */
    public Object source;
    /** Item list kept across the suspension. */
    public List items;
    /** Delay kept across the suspension. */
    public long delayMs;

    public ItemsParseContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Set before re-entry so the callee resumes at the saved label rather than starting a
        // fresh call.
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.d(null, null, 0L, this);
    }
}

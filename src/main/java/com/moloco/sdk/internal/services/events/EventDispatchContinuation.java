package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.EventPayload;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended dispatchEvent call; the dispatcher is fixed, the other fields hold
 * locals kept by that call.
 */
public final class EventDispatchContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Dispatcher whose suspending call this continuation resumes. */
    public final EventDispatcher dispatcher;

    public EventPayload requestBody;

    public EventPayload responseBody;

    public EventPayload errorBody;

    /** Dispatcher kept across the suspension. */
    public EventDispatcher sink;

    public long startTimeMs;

    public r7.EventRecord eventRecord;

    public EventDispatchContinuation(EventDispatcher dispatcher, ContinuationImpl completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Set before re-entering dispatchEvent so it resumes from this label instead of treating
        // the call as new.
        this.state |= Integer.MIN_VALUE;
        return dispatcher.dispatchEvent(0L, null, this);
    }
}

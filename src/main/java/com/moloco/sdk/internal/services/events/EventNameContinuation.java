package com.moloco.sdk.internal.services.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended dispatchNamedEvent call, keeping the event name across it.
 */
public final class EventNameContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Dispatcher whose suspending call this continuation resumes. */
    public final EventDispatcher dispatcher;

    /** Event name kept across the suspension. */
    public String eventName;

    public EventNameContinuation(EventDispatcher dispatcher, ContinuationImpl completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Flag the resume before re-entry; dispatchNamedEvent then reads the label and name from
        // this object.
        this.state |= Integer.MIN_VALUE;
        return dispatcher.dispatchNamedEvent(0L, null, null, this);
    }
}

package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended getOrCreateId call, holding two intermediate results across it.
 */
public final class UserTrackerContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Tracker whose suspending call this continuation resumes. */
    public final UserIdTracker tracker;

    public Object firstResult;

    public Object secondResult;

    public UserTrackerContinuation(UserIdTracker tracker, ContinuationImpl completion) {
        super(completion);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Set before re-entry so getOrCreateId resumes rather than beginning again.
        this.state |= Integer.MIN_VALUE;
        return tracker.getOrCreateId(this);
    }
}

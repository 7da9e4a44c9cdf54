/*
 * Keeps the working state of AcmClient.request while it is suspended, and hands control back to
 * request when the coroutine resumes.
 */
package com.moloco.sdk.acm;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// State of a suspended AcmClient.request call.
public final class AcmRequestContinuation extends ContinuationImpl {
    public AcmEvent savedEvent;
    public uu.c_2 savedValue;
    public Object result;
    public int label;
    public final AcmClient client;

    public AcmRequestContinuation(AcmClient acmClient, Continuation continuation) {
        super(continuation);
        this.client = acmClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption and keeps the resume point in the low bits.
        // Request gets only this object and a null event, so every value it needs must be in the
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.client.request(null, this);
    }
}

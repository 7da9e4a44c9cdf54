/*
 * Keeps the state of HttpClient.request across a suspension, including a saved client and payload.
 * When the coroutine resumes, it re-enters request and boxes any result that is not a suspension.
 */
package com.moloco.sdk.acm.http;

import app.bridge.y_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ot.ResultBox;

// State of a suspended HttpClient.request call.
public final class HttpSerializeContinuation extends ContinuationImpl {
    public HttpClient savedClient;
    public y_2 savedPayload;
    public Object result;
    public int label;
    public final HttpClient httpClient;

    public HttpSerializeContinuation(HttpClient httpClient, ContinuationImpl continuation) {
        super(continuation);
        this.httpClient = httpClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, and the low bits keep the resume point. The re-entry
        // passes zero and nulls, so the payload and client have to come from savedPayload and
        // savedClient.
        this.label |= Integer.MIN_VALUE;
        Object response = this.httpClient.request(0L, null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Returns COROUTINE_SUSPENDED unchanged, and wraps everything else in a ResultBox.
        return response == coroutineSingletons ? response : new ResultBox(response);
    }
}

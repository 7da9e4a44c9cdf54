/*
 * Keeps the state of HttpClient.call while it is suspended. On resume it calls back into call and
 * returns either the suspension marker or the finished value wrapped in a ResultBox.
 */
package com.moloco.sdk.acm.http;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ot.ResultBox;

// State of a suspended HttpClient.call call.
public final class HttpCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HttpClient httpClient;

    public HttpCallContinuation(HttpClient httpClient, ContinuationImpl continuation) {
        super(continuation);
        this.httpClient = httpClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both argument slots are null, so the resumed call can only rely on result, label and
        // httpClient.
        Object callResult = this.httpClient.call(null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker must pass through unwrapped so callers see that the call suspended
        // again. Any other value is boxed as the call's outcome.
        return callResult == coroutineSingletons ? callResult : new ResultBox(callResult);
    }
}

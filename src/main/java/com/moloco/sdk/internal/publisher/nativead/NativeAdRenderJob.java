/*
 * A coroutine body that forwards ad settings and a bid response to the adapter's onRender and then
 * completes with Unit.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdSettings;
import com.moloco.sdk.internal.ortb.model.OrtbBidResponse;
import com.moloco.sdk.internal.publisher.PublisherNativeAdapter;
import com.moloco.sdk.internal.publisher.PublisherNativeSink;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the adapter, settings and response that create copies into each new instance.
 */
public final class NativeAdRenderJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PublisherNativeAdapter adapter;
    public final AdSettings settings;
    public final OrtbBidResponse response;

    public NativeAdRenderJob(PublisherNativeAdapter publisherNativeAdapter, AdSettings adSettings, OrtbBidResponse ortbBidResponse, Continuation continuation) {
        // Arity two matches Function2, which takes a coroutine scope and a continuation.
        super(2, continuation);
        this.adapter = publisherNativeAdapter;
        this.settings = adSettings;
        this.response = ortbBidResponse;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance with the same three values and the supplied continuation.
        return new NativeAdRenderJob(this.adapter, this.settings, this.response, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke casts its arguments to CoroutineScope and Continuation, builds a fresh instance,
        // and runs it at once with Unit.
        return ((NativeAdRenderJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure, which skips the render call.
        ResultKt.throwOnFailure(obj);
        ((PublisherNativeSink) this.adapter).onRender(this.settings, this.response);
        return Unit.INSTANCE;
    }
}

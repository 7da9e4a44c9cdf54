/*
 * A coroutine body that tells a native-ad adapter that a bid is ready. It builds ad info from the
 * loader's ad unit id and the bid's price and details, then passes that info with the load time
 * and the bid payload's response to onReady.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.OrtbBidItem;
import com.moloco.sdk.internal.publisher.PublisherNativeAdapter;
import com.moloco.sdk.internal.publisher.PublisherNativeSink;
import com.moloco.sdk.publisher.MolocoAdKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class NativeAdReadyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PublisherNativeAdapter adapter;
    public final NativeAdLoader loader;
    public final OrtbBidItem bidItem;
    /**
     * Passed through unchanged to onReady as its second argument.
     */
    public final long loadTime;

    public NativeAdReadyJob(PublisherNativeAdapter publisherNativeAdapter, NativeAdLoader nativeAdLoader, OrtbBidItem ortbBidItem, long j, Continuation continuation) {
        super(2, continuation);
        this.adapter = publisherNativeAdapter;
        this.loader = nativeAdLoader;
        this.bidItem = ortbBidItem;
        this.loadTime = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a copy with the same adapter, loader, bid item and load time, bound to the new
        // continuation.
        return new NativeAdReadyJob(this.adapter, this.loader, this.bidItem, this.loadTime, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((NativeAdReadyJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so onReady is not called.
        ResultKt.throwOnFailure(obj);
        PublisherNativeAdapter publisherNativeAdapter = this.adapter;
        OrtbBidItem ortbBidItem = this.bidItem;
        // The adapter must also implement PublisherNativeSink; otherwise this cast throws
        // ClassCastException.
        PublisherNativeSink publisherNativeSink = (PublisherNativeSink) publisherNativeAdapter;
        // The price is boxed as a Float for createAdInfo; for example, a bid price of 2.5 arrives
        // as Float 2.5. bidItem.payload must be non-null, or reading response throws.
        publisherNativeSink.onReady(MolocoAdKt.createAdInfo(this.loader.adUnitId, new Float(ortbBidItem.price), ortbBidItem.details), this.loadTime, ortbBidItem.payload.response);
        return Unit.INSTANCE;
    }
}

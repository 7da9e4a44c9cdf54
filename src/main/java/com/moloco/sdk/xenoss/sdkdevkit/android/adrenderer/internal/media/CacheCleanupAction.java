/*
 * Defines a two-argument suspend lambda that captures an SdkInitResult. invoke builds a fresh copy
 * through create and runs invokeSuspend with Unit. invokeSuspend first hands the resumed value to
 * LocaleTagResolver.throwOnFailure, then casts the captured result to RequestFailure and completes
 * with Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.internal.RequestFailure;
import com.moloco.sdk.internal.SdkInitResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.billing.LocaleTagResolver;

import tt.CoroutineSingletons;

public final class CacheCleanupAction extends ut.SuspendLambda implements Function2 {
    public final SdkInitResult delegate;

    public CacheCleanupAction(SdkInitResult initResult, st.Continuation continuation) {
        super(2, continuation);
        this.delegate = initResult;
    }

    @Override
    public final st.Continuation create(Object obj, st.Continuation continuation) {
        return new CacheCleanupAction(delegate, continuation);
    }

    @Override
    public final Object invoke(Object owner, Object continuation) {
        // The first argument is cast to CoroutineScope and the second to Continuation. create
        // makes a new instance, so each invocation runs on its own continuation.
        return ((CacheCleanupAction) create((ou.CoroutineScope) owner, (st.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object packet) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        LocaleTagResolver.throwOnFailure(packet);
        ((RequestFailure) delegate).getClass();
        return Unit.INSTANCE;
    }
}

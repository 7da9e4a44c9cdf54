/*
 * A coroutine body that removes every entry from the holder's preferences and returns Unit. It
 * never suspends. create builds a fresh instance bound to the same holder and ignores its value
 * argument. invoke goes through create and then runs the body at once with Unit.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearPrefsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public ClearPrefsSuspendLambda(PreferencesHolder prefsHolder, Continuation completion) {
        super(2, completion);
        this.prefsHolder = prefsHolder;
    }

    /** Holder of the preferences to clear. */
    public final PreferencesHolder prefsHolder;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearPrefsSuspendLambda(prefsHolder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ClearPrefsSuspendLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /** Clears all stored preferences synchronously. */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result is a failure, it is rethrown before anything is cleared.
        kotlin.ResultKt.throwOnFailure(result);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        this.prefsHolder.preferences.edit().clear().commit();
        return Unit.INSTANCE;
    }
}

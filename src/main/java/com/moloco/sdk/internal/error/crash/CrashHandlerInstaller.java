/*
 * A coroutine body that installs a CrashExceptionHandler for the given CrashReporter as the
 * JVM-wide default uncaught-exception handler. It first stores the handler it replaces in the
 * reporter's previousHandler.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CrashHandlerInstaller extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CrashReporter crashReporter;

    public CrashHandlerInstaller(CrashReporter crashReporter, Continuation continuation) {
        // Arity two matches Function2: a scope and a continuation.
        super(2, continuation);
        this.crashReporter = crashReporter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Returns a fresh instance bound to the new continuation, sharing the same reporter.
        return new CrashHandlerInstaller(this.crashReporter, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CrashHandlerInstaller) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so a failure never installs the
        // handler.
        ResultKt.throwOnFailure(obj);
        CrashReporter crashReporter = this.crashReporter;
        // The install runs only while previousHandler is null.
        if (crashReporter.previousHandler == null) {
            // The current default is saved before it is replaced; otherwise the reference to it
            // would be lost.
            crashReporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(crashReporter));
        }
        return Unit.INSTANCE;
    }
}

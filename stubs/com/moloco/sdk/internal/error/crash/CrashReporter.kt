// Stands in for Moloco's crash reporter (the SDK is not served): the uncaught-exception handler
// that was in place before its own (CrashExceptionHandler), to which every crash is handed on;
// nothing is reported anywhere.
package com.moloco.sdk.internal.error.crash

class CrashReporter {
    @JvmField
    var previousHandler: Thread.UncaughtExceptionHandler? = null
}

class CrashExceptionHandler(private val crashReporter: CrashReporter) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        crashReporter.previousHandler?.uncaughtException(thread, throwable)
    }
}

/*
 * Checks every stack frame across an uncaught exception's cause chain with h0_2.w, reports the
 * exception only when some frame passes, then forwards every exception to the wrapped handler.
 */
package crash.handler

import com.facebook.appevents.i_2
import com.facebook.appevents.n_2
import com.moloco.sdk.internal.publisher.h0_2
import crash.logging.CrashLogger
import crash.report.ErrorCategory

/**
 * With a null default handler, nothing further happens to the exception after reporting.
 */
internal class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        t: Thread,
        e: Throwable,
    ) {
        val isSdkCrash = isSdkException(e)
        // Only report crashes from SDK.
        if (isSdkCrash) {
            i_2.n(e)
            n_2.l(e, ErrorCategory.CrashReport).b()
        }
        // Pass on to the previously installed handler.
        defaultHandler?.uncaughtException(t, e)
    }

    private fun isSdkException(exception: Throwable?): Boolean {
        var e: Throwable? = exception
        var check: Throwable? = null
        // Walks the cause chain; stopping when a throwable is its own cause prevents looping
        // forever in that case.
        while (e != null && e !== check) {
            val stackTrace = e.stackTrace
            for (stackTraceElement in stackTrace) {
                if (h0_2.w(stackTraceElement)) {
                    return true
                }
            }
            check = e
            e = check.cause
        }
        return false
    }

    companion object {
        private var instance: CrashHandler? = null
        private val logger = CrashLogger()
    }
}

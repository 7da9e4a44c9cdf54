package reporting

import android.util.Log

/**
 * Records non-fatal errors and breadcrumbs for crash reports. No crash-report service is linked in
 * this build, so both go to the Android log.
 */
class Reporter private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "Non-fatal: ${throwable.message}", throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "Reporter"
        private val instance = Reporter()

        @JvmStatic
        fun getInstance(): Reporter = instance
    }
}

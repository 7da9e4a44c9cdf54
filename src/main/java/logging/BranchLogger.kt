package logging

import android.util.Log

/**
 * The deep-link client's log: lines go to Android's log under "BranchSDK" once logging is enabled
 * (branch.json's enableLogging); warnings are written always.
 */
object BranchLogger {
    @JvmField
    var loggingEnabled = false

    @JvmStatic
    fun debug(message: String) {
        if (loggingEnabled) {
            Log.d("BranchSDK", message)
        }
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w("BranchSDK", message)
    }
}

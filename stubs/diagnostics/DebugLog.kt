// Stands in for the storage-encryption SDK's debug log (not served): a formatted line to Android's log.
package diagnostics

import android.util.Log

object DebugLog {
    @JvmStatic
    fun debug(format: String, vararg args: Any?) {
        Log.d("DebugLog", String.format(format, *args))
    }
}

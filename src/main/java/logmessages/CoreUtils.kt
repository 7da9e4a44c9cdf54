package logmessages

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The SDK's helpers on the app and the device.
 */
object CoreUtils {
    /** Whether the app is built debuggable (android:debuggable). */
    @JvmStatic
    fun isDebugBuild(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

package logmessages

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Looper
import app.model.PlatformInfo

/**
 * The SDK's helpers on the app and the device.
 */
object CoreUtils {
    /** The SDK's version, as its module tags carry it (InApp_8.6.0). */
    const val SDK_VERSION = "8.6.0"

    @JvmStatic
    fun sdkVersion(): String = SDK_VERSION

    /** Whether the caller runs on the app's main thread. */
    @JvmStatic
    fun isInitialisedOnMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

    /** The platform the SDK runs on; the OS type is known only on a television. */
    @JvmStatic
    fun createPlatformInfo(context: Context): PlatformInfo {
        val tv = (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
        return PlatformInfo("ANDROID", if (tv) "TV" else null)
    }

    /** Whether the app is built debuggable (android:debuggable). */
    @JvmStatic
    fun isDebugBuild(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

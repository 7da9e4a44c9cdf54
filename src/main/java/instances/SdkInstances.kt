/*
 * Exposes the instance registry and builds new JSON objects of app and device attributes on each
 * call, read afresh from the package manager or Build.
 */
package instances

import android.content.Context
import android.os.Build
import app.control.SdkInstanceManager
import core.model.SdkInstance
import org.json.JSONObject

/** The app's SDK instances, and the app and device attributes trigger conditions are evaluated on. */
object SdkInstances {
    val instances: Map<String, SdkInstance> get() = SdkInstanceManager.instances

    @JvmStatic
    fun getAppAttributes(context: Context): JSONObject {
        // An unknown package name makes getPackageInfo throw PackageManager.NameNotFoundException,
        // which nothing here catches; a null versionName is stored as an empty string.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return JSONObject()
            .put("appVersionName", info.versionName ?: "")
            .put("appVersion", info.longVersionCode)
    }

    @JvmStatic
    fun getDeviceAttributes(context: Context): JSONObject =
        JSONObject()
            .put("osVersion", Build.VERSION.SDK_INT)
            .put("deviceModel", Build.MODEL ?: "")
            .put("deviceManufacturer", Build.MANUFACTURER ?: "")
}

package preferences

import android.content.Context
import android.content.SharedPreferences
import app.control.SdkInstanceManager
import core.model.SdkInstance
import preference.PreferenceStore
import preference.SharedPrefHelper

/**
 * The SDK's shared storage: its common helper, made once, its common preferences file and each
 * instance's preference store, made once per instance id.
 */
object StorageProvider {
    @Volatile
    @JvmField
    var commonStorageHelper: Any? = null

    /** The preference stores by instance id. */
    @JvmField
    val containerCache = LinkedHashMap<String, PreferenceStore>()

    @JvmStatic
    fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("moe_core_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getCommonPrefs(context: Context): SharedPrefHelper = SharedPrefHelper(getSharedPreferences(context))

    /** What ends the names of an instance's files: nothing for the default instance, "_<id>" for another. */
    @JvmStatic
    fun instanceSuffix(sdkInstance: SdkInstance): String =
        if (sdkInstance.instanceMeta.instanceId == SdkInstanceManager.defaultInstance?.instanceMeta?.instanceId) ""
        else "_${sdkInstance.instanceMeta.instanceId}"

    @JvmStatic
    fun createStorage(context: Context, sdkInstance: SdkInstance): PreferenceStore =
        synchronized(StorageProvider::class.java) {
            containerCache.getOrPut(sdkInstance.instanceMeta.instanceId) {
                val suffix = instanceSuffix(sdkInstance)
                PreferenceStore(
                    SharedPrefHelper(context.getSharedPreferences("pref_moe$suffix", Context.MODE_PRIVATE)),
                    SharedPrefHelper(context.getSharedPreferences("pref_moe_encrypted$suffix", Context.MODE_PRIVATE))
                )
            }
        }
}

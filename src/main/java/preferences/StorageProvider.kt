package preferences

import android.content.Context
import android.content.SharedPreferences

/** The SDK's shared storage: its common helper, made once, and its preferences file. */
object StorageProvider {
    @Volatile
    @JvmField
    var commonStorageHelper: Any? = null

    @JvmStatic
    fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("moe_core_prefs", Context.MODE_PRIVATE)
}

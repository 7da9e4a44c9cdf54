package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The deep-link client's own preferences (tracking state, attribution window, timeouts), one store
 * for the application.
 */
class PreferenceStore private constructor(private val appContext: Context) {

    val preferences: SharedPreferences =
        appContext.getSharedPreferences("branch_referral_shared_pref", Context.MODE_PRIVATE)

    /** How often a failed request is tried again; 3 unless stored otherwise. */
    fun getRetryCount(): Int = preferences.getInt("bnc_retry_count", 3)

    /** Milliseconds between two tries; 1000 unless stored otherwise. */
    fun getRetryInterval(): Int = preferences.getInt("bnc_retry_interval", 1000)

    companion object {
        private var instance: PreferenceStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PreferenceStore {
            val appContext = context.applicationContext
            instance?.let { if (it.appContext === appContext) return it }
            return PreferenceStore(appContext).also { instance = it }
        }
    }
}

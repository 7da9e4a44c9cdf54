package app.billing

import app.sdk.TaskDispatcher
import com.telrenix.forceteller.ForcetellerApplication
import com.telrenix.forceteller.R
import org.json.JSONObject

/**
 * The deep-link client's key and mode from assets/branch.json.
 */
object LocaleTagResolver {
    /** Whether the test instance is used, as read at start. */
    @JvmField
    var cachedMode = false

    /** branch.json's useTestInstance; absent or unreadable counts as live. */
    @JvmStatic
    fun readMode(application: ForcetellerApplication): Boolean =
        TaskDispatcher.loadBranchConfig(application).getUseTestInstance() == true

    /**
     * The key: branch.json's branchKey, else its testKey (test mode) or liveKey, else the app's
     * R.string.branch_api_key.
     */
    @JvmStatic
    fun requireInstance(application: ForcetellerApplication): String {
        val config = TaskDispatcher.loadBranchConfig(application)
        val json = config.target as JSONObject?
        val key = when {
            config.hasConfigKey(1) -> json?.optString("branchKey")
            cachedMode && config.hasConfigKey(2) -> json?.optString("testKey")
            !cachedMode && config.hasConfigKey(3) -> json?.optString("liveKey")
            else -> null
        }
        return if (key.isNullOrEmpty()) application.getString(R.string.branch_api_key) else key
    }
}

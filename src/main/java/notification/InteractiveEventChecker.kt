package notification

import org.json.JSONObject

/** Tells an interactive event (one the user caused) from one the app marks "non_interactive". */
class InteractiveEventChecker {
    fun isInteractive(eventJson: String): Boolean = try {
        !(JSONObject(eventJson).optJSONObject("attributes")?.optBoolean("non_interactive", false) ?: false)
    } catch (e: Exception) {
        true
    }
}

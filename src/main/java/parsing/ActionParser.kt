package parsing

import android.os.Bundle
import com.moengage.pushbase.model.action.NavigationAction
import org.json.JSONObject

/**
 * The push payload's action parser: an action of the payload's "actions" array to its model. A
 * navigation ("navigate") action carries its navigation type (deepLink, richLanding, screenName),
 * its URL or screen name and its key-value pairs; other actions have no model here.
 */
class ActionParser(@Suppress("UNUSED_PARAMETER") variant: Int) {
    fun parse(actionJson: JSONObject): Any? {
        val name = actionJson.optString("name", "")
        if (name != "navigate") {
            return null
        }
        val pairs = actionJson.optJSONObject("kvPairs")
        var extras: Bundle? = null
        if (pairs != null) {
            extras = Bundle()
            for (key in pairs.keys()) {
                extras.putString(key, pairs.get(key).toString())
            }
        }
        return NavigationAction(name, actionJson.optString("type", ""), actionJson.optString("value", ""), extras)
    }
}

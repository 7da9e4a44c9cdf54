/*
 * Loads the deprecated-event settings from the app settings JSON and drops matching events from a
 * batch. loadDeprecatedEvents puts event names flagged is_deprecated_event into deprecatedEvents,
 * and records the deprecated parameters of every other event in deprecatedEventConfigs.
 * filterDeprecatedEvents then removes each event whose e is in that set, but only while enabled is
 * true. Events go through unchanged until a load has filled the set.
 */
package app.analytics

import com.facebook.appevents.e_2
import com.facebook.internal.k0_2
import com.facebook.internal.z_2
import com.facebook.q_2
import app.fensatix.FensaTix
import org.json.JSONObject

/**
 * Drops deprecated app events, based on the deprecated-event config in the FB app settings.
 */
object DeprecatedEventFilter {
    @JvmField
    var enabled = false

    @JvmField
    val deprecatedEventConfigs = ArrayList<DeprecatedEventConfig>()
    @JvmField
    val deprecatedEvents = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<e_2>) {
        if (FensaTix.isShielded(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            val iter = events.iterator()
            while (iter.hasNext()) {
                val event = iter.next()
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside the loop would throw.
                if (deprecatedEvents.contains(event.e)) iter.remove()
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(DeprecatedEventFilter::class.java, e)
        }
    }

    // Loads deprecated-event config from FB app settings JSON (shielded).
    @Synchronized
    fun loadDeprecatedEvents() {
        if (FensaTix.isShielded(this)) return
        // A failed parse or a missing key throws an Exception, which is ignored silently; only
        // other Throwables reach reportCrash.
        try {
            val settings = z_2.k(q_2.b(), false) ?: return
            val DeprecatedEventsString = settings.l
            // A null or empty settings string returns before anything is cleared, so entries from
            // an earlier load stay in place.
            if (DeprecatedEventsString == null || DeprecatedEventsString.isEmpty()) return
            val DeprecatedEvents = JSONObject(DeprecatedEventsString)
            // Only the configs are cleared on each load; deprecatedEvents is never cleared, so
            // names from earlier loads stay in it.
            deprecatedEventConfigs.clear()
            for (key in DeprecatedEvents.keys()) {
                val DeprecatedParameters = DeprecatedEvents.getJSONObject(key) ?: continue
                // For example, {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}
                // adds "a" to the set and a config for "b" whose params come from k0_2.g on ["x"].
                if (DeprecatedParameters.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(key)
                } else {
                    val arr = DeprecatedParameters.optJSONArray("deprecated_param")
                    val DeprecatedParams = ArrayList<String>()
                    val newConfig = DeprecatedEventConfig(key, DeprecatedParams)
                    if (arr != null) newConfig.deprecateParams = k0_2.g(arr)
                    deprecatedEventConfigs.add(newConfig)
                }
            }
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            FensaTix.reportCrash(this, t)
        }
    }
}

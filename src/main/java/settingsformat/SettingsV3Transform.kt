package settingsformat

import clock.TimeSource
import org.json.JSONObject

/** Version 3 settings: they last "cache_duration" seconds (an hour when unset) from now. */
class SettingsV3Transform : SettingsTransform {
    override fun buildSettings(clock: TimeSource, json: JSONObject): Settings =
        Settings(clock.currentTimeMillis() + json.optLong("cache_duration", 3600L) * 1000L, json)
}

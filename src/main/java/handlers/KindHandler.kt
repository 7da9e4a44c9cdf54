package handlers

import clock.TimeSource
import org.json.JSONObject
import settingsformat.Settings
import settingsformat.SettingsTransform

/** Settings of a version without a transform of its own (kind 28): they last an hour from now. */
class KindHandler(val kind: Int) : SettingsTransform {
    override fun buildSettings(clock: TimeSource, json: JSONObject): Settings =
        Settings(clock.currentTimeMillis() + 3600L * 1000L, json)
}

package settingsformat

import clock.TimeSource
import org.json.JSONObject

/** Builds settings from their JSON form. */
interface SettingsTransform {
    fun buildSettings(clock: TimeSource, json: JSONObject): Settings
}

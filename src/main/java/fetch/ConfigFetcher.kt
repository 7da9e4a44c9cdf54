/*
 * Reads the instance's stored remote configuration JSON from its preference store and turns it
 * into a RemoteConfig. A key that is missing takes its value from the defaults, and text that is
 * absent or can't be parsed gives the defaults whole.
 */
package fetch

import android.content.Context
import app.control.SdkRegistry
import core.model.SdkInstance
import logsettings.LogSettings
import org.json.JSONObject
import remoteconfig.RemoteConfig
import remoteconfig.RemoteSyncConfig

/**
 * Loads an instance's remote configuration as last synced from the server; with none stored, or
 * one that can't be read, the defaults.
 */
class ConfigFetcher(@Suppress("UNUSED_PARAMETER") kind: Int) {
    fun fetchRemoteConfig(context: Context, sdkInstance: SdkInstance): RemoteConfig {
        val stored = SdkRegistry.getRepository(context, sdkInstance).localRepository.preferenceStore
            .securePreference.getString("remote_configuration", null)
        // Null, empty or whitespace-only text means nothing was synced, so the defaults come back
        // without parsing.
        if (stored.isNullOrBlank()) {
            return RemoteConfig.defaultConfig()
        }
        return try {
            val json = JSONObject(stored)
            val defaults = RemoteConfig.defaultConfig()
            // The app counts as enabled unless appState is exactly "blocked", and a missing key
            // reads as "allowed". For example, no log_level keeps defaults.logSettings.level.
            RemoteConfig(
                json.optString("appState", "allowed") != "blocked",
                LogSettings(
                    json.optInt("log_level", defaults.logSettings.level),
                    json.optBoolean("remote_logging_enabled", defaults.logSettings.isEnabled)
                ),
                RemoteSyncConfig(json.optLong("config_sync_interval", defaults.dataSyncConfig.configSyncInterval))
            )
        } catch (e: Exception) {
            // Text that is not a JSON object makes the constructor throw, so the failure is logged
            // at level 1 and the defaults are returned.
            sdkInstance.logger.log(1, e) { "Core_ConfigFetcher fetchRemoteConfig() : stored configuration unreadable" }
            RemoteConfig.defaultConfig()
        }
    }
}

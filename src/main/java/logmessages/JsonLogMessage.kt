/*
 * Turns a JSONObject into log output chosen by kind. Most kinds give a label followed by the
 * object's text, while kind 2 gives a list with one LogData instead, which is why the result type
 * is Any. Kind 22 and any other unlisted value reach the else text.
 */
package logmessages

import logging.LogData
import org.json.JSONObject

/**
 * json and kind are fixed at construction, but the object is only read when invoke runs, so later
 * changes to it appear in the output.
 */
internal class JsonLogMessage(
    private val json: JSONObject,
    private val kind: Int,
) : Function0<Any> {

    // The first argument is accepted but not used.
    constructor(source: Any?, json: JSONObject, kind: Int) : this(json, kind)

    override fun invoke(): Any {
        return when (kind) {
            // toString(4) pretty-prints the object with four-space indents, and the newline places
            // it below the label.
            0 -> "InApp_8.6.0_Parser \n " + json.toString(4)
            1 -> "Core_RemoteConfigHandler loadConfig() : Stored Config: " + json.toString(4)

            // Uses the compact toString, stored under the BatchData key, instead of a line of
            // text.
            2 -> listOf(
                LogData(
                    key = "BatchData",
                    value = json.toString(),
                ),
            )

            // From this branch on, string concatenation calls JSONObject.toString(), so the object
            // prints compactly on a single line.
            3 -> "InApp_8.6.0_DeliveryLogger writeStatsToStorage() : Recorded Stats: " + json

            4 -> "MoEPluginBase_4.2.0__PluginHelper deleteUser() : Payload Json: " + json
            5 -> "MoEPluginBase_4.2.0__PluginHelper logout(): " + json
            6 -> "MoEPluginBase_4.2.0__PluginHelper optOutTracking() : Payload: " + json
            7 -> "MoEPluginBase_4.2.0__PluginHelper passPushPayload() : Payload : " + json
            8 -> "MoEPluginBase_4.2.0__PluginHelper passPushToken(): Payload: " + json
            9 -> "MoEPluginBase_4.2.0__PluginHelper permissionResponse() : Payload Json: " + json
            // No separator stands between this label and the JSON text.
            10 -> "MoEPluginBase_4.2.0__PluginHelper resetAppContext() : Will reset app context " + json
            11 -> "MoEPluginBase_4.2.0__PluginHelper setAlias() aliasJson: " + json
            12 -> "MoEPluginBase_4.2.0__PluginHelper setAppContext() : contextJson: " + json
            13 -> "MoEPluginBase_4.2.0__PluginHelper setAppStatus() : appStatusJson: " + json
            14 -> "MoEPluginBase_4.2.0__PluginHelper setUserAttribute() : userAttributeJson: " + json
            15 -> "MoEPluginBase_4.2.0__PluginHelper showNudge() : Payload: " + json
            16 -> "MoEPluginBase_4.2.0__PluginHelper trackEvent() : eventJson: " + json
            17 -> "MoEPluginBase_4.2.0__PluginHelper updatePushPermissionRequestCount() : Payload Json: " + json

            // AlteDor Library
            18 -> "AlteDor_1.3.0_CampaignPathManager buildCampaignTriggeredPath() : trigger = " + json
            19 -> "AlteDor_1.3.0_CampaignPathManager buildPrimaryTriggeredPath() : trigger = " + json
            20 -> "AlteDor_1.3.0_CampaignPathManager buildSecondaryTriggeredPath() : trigger = " + json
            21 -> "AlteDor_1.3.0_CampaignPathManager buildTriggerCondition() : primaryCondition = " + json
            else -> "AlteDor_1.3.0_CampaignPathManager buildTriggerCondition() : built condition " + json
        }
    }
}

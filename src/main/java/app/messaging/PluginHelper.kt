/*
 * Routes the web layer's JSON payloads to an SDK instance: each method finds the instance for the
 * payload's appId, then acts through its task scheduler, ComplianceHelper, PushTokenStore,
 * OneDimensionalWriter or repository. Six of the eight public methods log the payload before the
 * lookup, so a payload whose appId has no instance is still logged, and five of them also parse it
 * with MessageParser first. storeFeatureStatus and updateTrackingStatus log nothing and read the
 * data object directly.
 */
package app.messaging

import android.content.Context
import android.os.Bundle
import app.common2.OneDimensionalWriter
import app.control.ComplianceHelper
import app.control.SdkInstanceManager
import app.control.SdkRegistry
import app.inapp.InAppStyle
import app.inapp.storage.InAppDbMapper
import app.logging.InstanceLogger
import core.model.SdkInstance
import core.model.UserAttribute
import logmessages.JsonLogMessage
import org.json.JSONObject
import pn.PushTokenStore

/**
 * Hands the web layer's payloads ({"accountMeta": {"appId": …}, "data": {…}}) to the SDK instance
 * of their appId, parsed by MessageParser. A payload for an appId with no instance is dropped, as
 * the SDK's own helpers do.
 */
class PluginHelper {

    /**
     * The appId comes from the helper called on the whole payload; an unknown appId gives null
     * from the map, and all eight callers return on null.
     */
    private fun instance(payload: JSONObject): SdkInstance? =
        SdkInstanceManager.instances[com.facebook.appevents.n_2.x(payload).appId]

    fun trackEvent(context: Context, payload: JSONObject) {
        InstanceLogger.print(message = JsonLogMessage(this, payload, 16))
        // The event is parsed even when the lookup below then drops it.
        val event = MessageParser().parseEvent(payload)
        val sdkInstance = instance(payload) ?: return
        SdkRegistry.getTaskScheduler(sdkInstance).trackEvent(context, event.name, event.properties)
    }

    fun setUserAttribute(context: Context, payload: JSONObject) {
        InstanceLogger.print(message = JsonLogMessage(this, payload, 14))
        val attribute = MessageParser.parseUserAttribute(payload)
        val sdkInstance = instance(payload) ?: return
        // The parsed attribute's name and value are rewrapped as a core UserAttribute for the
        // scheduler.
        SdkRegistry.getTaskScheduler(sdkInstance).setUserAttribute(context, UserAttribute(attribute.name, attribute.value))
    }

    /** A data opt-out: state true stops data tracking, false resumes it. */
    fun optOutTracking(context: Context, payload: JSONObject) {
        InstanceLogger.print(message = JsonLogMessage(this, payload, 6))
        val optOut = MessageParser.parseOptOut(payload)
        val sdkInstance = instance(payload) ?: return
        // Nothing changes unless the parsed opt-out's d equals InAppStyle.DATA; then its b, cast
        // to Boolean, picks the direction.
        if (optOut.d == InAppStyle.DATA) {
            if (optOut.b as Boolean) {
                ComplianceHelper(sdkInstance).disableDataTracking(context)
            } else {
                ComplianceHelper(sdkInstance).enableDataTracking(context)
            }
        }
    }

    fun passPushToken(context: Context, payload: JSONObject) {
        InstanceLogger.print(message = JsonLogMessage(this, payload, 8))
        val token = MessageParser.parseToken(payload)
        val sdkInstance = instance(payload) ?: return
        // token.third is cast to String and saved as the registration token in a store built over
        // this instance's InAppDbMapper.
        PushTokenStore(InAppDbMapper(context, sdkInstance)).saveRegistrationToken(token.third as String)
    }

    /** The push message's data, handed to the push module as a notification's extras. */
    fun passPushPayload(context: Context, payload: JSONObject) {
        InstanceLogger.print(message = JsonLogMessage(this, payload, 7))
        val message = MessageParser.parsePushMessage(payload)
        val sdkInstance = instance(payload) ?: return
        val bundle = Bundle()
        // Every key and value of stopPropagationModifier1 must be a String, or the cast throws;
        // each pair becomes one string extra.
        for ((key, value) in message.stopPropagationModifier1 as Map<*, *>) {
            bundle.putString(key as String, value as String)
        }
        OneDimensionalWriter.submitInAppTask(context, sdkInstance, bundle, false)
    }

    /** Data {"pushOptinInAttemptCount"}: how often the app has asked for the push permission. */
    fun updatePushPermissionRequestCount(context: Context, payload: JSONObject) {
        InstanceLogger.print(message = JsonLogMessage(this, payload, 17))
        val sdkInstance = instance(payload) ?: return
        // putInt takes the value before the key here; getJSONObject and getInt throw JSONException
        // when data or pushOptinInAttemptCount is missing, and nothing here catches it.
        SdkRegistry.getRepository(context, sdkInstance).localRepository.preferenceStore.sharedPreference
            .putInt(payload.getJSONObject("data").getInt("pushOptinInAttemptCount"), "push_permission_request_count")
    }

    /** Data {"isSdkEnabled": …}. */
    fun storeFeatureStatus(context: Context, payload: JSONObject) {
        val sdkInstance = instance(payload) ?: return
        // getBoolean throws JSONException when isSdkEnabled is absent; org.json also accepts the
        // strings "true" and "false".
        if (payload.getJSONObject("data").getBoolean("isSdkEnabled")) {
            ComplianceHelper(sdkInstance).enableSdk(context)
        } else {
            ComplianceHelper(sdkInstance).disableSdk(context)
        }
    }

    /** Data {"isDeviceIdTrackingEnabled"}, {"isAndroidIdTrackingEnabled"} or {"isAdIdTrackingEnabled"}. */
    fun updateTrackingStatus(context: Context, payload: JSONObject) {
        val sdkInstance = instance(payload) ?: return
        val data = payload.getJSONObject("data")
        val repository = SdkRegistry.getRepository(context, sdkInstance)
        // Only the first present key, in this order, is applied: data holding both
        // isDeviceIdTrackingEnabled and isAdIdTrackingEnabled changes device tracking only. With
        // neither of the first two keys, isAdIdTrackingEnabled must be present or getBoolean
        // throws.
        when {
            data.has("isDeviceIdTrackingEnabled") -> repository.setDeviceTrackingEnabled(data.getBoolean("isDeviceIdTrackingEnabled"))
            data.has("isAndroidIdTrackingEnabled") -> repository.setAndroidIdTrackingEnabled(data.getBoolean("isAndroidIdTrackingEnabled"))
            else -> repository.setGaidTrackingEnabled(data.getBoolean("isAdIdTrackingEnabled"))
        }
    }
}

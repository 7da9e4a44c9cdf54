package com.moengage.capacitor

import app.bridge2.PayloadBuilder
import app.inapp.InAppLayout
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONObject
import java.util.Locale

/**
 * The web layer's MoEngage calls. Each call's options carry the account's appId; PayloadBuilder
 * turns them into the SDK's payload, and a call whose options do not make one is rejected.
 */
@CapacitorPlugin(name = "MoECapacitorCore")
class MoECapacitorCorePlugin : Plugin() {

    private val payloadBuilder = PayloadBuilder()

    private fun answer(call: PluginCall, build: (JSObject) -> JSONObject) {
        try {
            build(call.data)
            call.resolve()
        } catch (e: Exception) {
            call.reject(e.message ?: e.toString(), e)
        }
    }

    @PluginMethod
    fun initialize(call: PluginCall) = answer(call) { PayloadBuilder.accountMetaPayload(it) }

    /** Options: eventName and eventAttributes {generalAttributes, dateTimeAttributes, locationAttributes: [{name, value}], isNonInteractive}. */
    @PluginMethod
    fun trackEvent(call: PluginCall) = answer(call) { payloadBuilder.eventPayload(it) }

    /** Options: attributeName, attributeValue, type (general, timestamp or location) and, for a location, locationAttribute {latitude, longitude}. */
    @PluginMethod
    fun setUserAttribute(call: PluginCall) = answer(call) {
        val type = InAppLayout.valueOf(call.getString("type", "general")!!.uppercase(Locale.ROOT))
        PayloadBuilder.attributePayload(it, call.getString("attributeName")!!, it.opt("attributeValue"), type, it.optJSONObject("locationAttribute"))
    }

    /** Options: token. */
    @PluginMethod
    fun passFcmPushToken(call: PluginCall) = answer(call) { PayloadBuilder.fcmTokenPayload(it) }

    /** Options: payload, the push message's data. */
    @PluginMethod
    fun passFcmPushPayload(call: PluginCall) = answer(call) { PayloadBuilder.fcmPushPayload(it) }

    /** Options: count. */
    @PluginMethod
    fun updatePushPermissionRequestCount(call: PluginCall) = answer(call) { PayloadBuilder.pushOptinPayload(it) }

    /** Options: state, true to stop data tracking. */
    @PluginMethod
    fun optOutDataTracking(call: PluginCall) = answer(call) { PayloadBuilder.dataStatePayload(it, call.getBoolean("state")!!) }

    @PluginMethod
    fun enableDeviceIdTracking(call: PluginCall) = answer(call) { PayloadBuilder.deviceIdTrackingPayload(it, true) }

    @PluginMethod
    fun disableDeviceIdTracking(call: PluginCall) = answer(call) { PayloadBuilder.deviceIdTrackingPayload(it, false) }

    @PluginMethod
    fun enableAndroidIdTracking(call: PluginCall) = answer(call) { PayloadBuilder.androidIdTrackingPayload(it, true) }

    @PluginMethod
    fun disableAndroidIdTracking(call: PluginCall) = answer(call) { PayloadBuilder.androidIdTrackingPayload(it, false) }

    @PluginMethod
    fun enableAdIdTracking(call: PluginCall) = answer(call) { PayloadBuilder.adIdTrackingPayload(it, true) }

    @PluginMethod
    fun disableAdIdTracking(call: PluginCall) = answer(call) { PayloadBuilder.adIdTrackingPayload(it, false) }

    @PluginMethod
    fun enableSdk(call: PluginCall) = answer(call) { PayloadBuilder.sdkEnabledPayload(it, true) }

    @PluginMethod
    fun disableSdk(call: PluginCall) = answer(call) { PayloadBuilder.sdkEnabledPayload(it, false) }
}

package com.moengage.capacitor

import android.content.Context
import app.bridge2.PayloadBuilder
import app.inapp.InAppLayout
import app.messaging.PluginHelper
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONObject
import java.util.Locale

/**
 * The web layer's MoEngage calls. Each call's options carry the account's appId; PayloadBuilder
 * turns them into the SDK's payload, which PluginHelper hands to the SDK instance of that appId,
 * and a call whose options do not make one is rejected.
 */
@CapacitorPlugin(name = "MoECapacitorCore")
class MoECapacitorCorePlugin : Plugin() {

    private val payloadBuilder = PayloadBuilder()

    private val pluginHelper = PluginHelper()

    /** Builds the call's payload and hands it to [hand] (the plug-in helper's step for the call). */
    private fun answer(call: PluginCall, build: (JSObject) -> JSONObject, hand: (Context, JSONObject) -> Unit = { _, _ -> }) {
        try {
            hand(context, build(call.data))
            call.resolve()
        } catch (e: Exception) {
            call.reject(e.message ?: e.toString(), e)
        }
    }

    @PluginMethod
    fun initialize(call: PluginCall) = answer(call, { PayloadBuilder.accountMetaPayload(it) })

    /** Options: eventName and eventAttributes {generalAttributes, dateTimeAttributes, locationAttributes: [{name, value}], isNonInteractive}. */
    @PluginMethod
    fun trackEvent(call: PluginCall) = answer(call, { payloadBuilder.eventPayload(it) }, pluginHelper::trackEvent)

    /** Options: attributeName, attributeValue, type (general, timestamp or location) and, for a location, locationAttribute {latitude, longitude}. */
    @PluginMethod
    fun setUserAttribute(call: PluginCall) = answer(call, {
        val type = InAppLayout.valueOf(call.getString("type", "general")!!.uppercase(Locale.ROOT))
        PayloadBuilder.attributePayload(it, call.getString("attributeName")!!, it.opt("attributeValue"), type, it.optJSONObject("locationAttribute"))
    }, pluginHelper::setUserAttribute)

    /** Options: token. */
    @PluginMethod
    fun passFcmPushToken(call: PluginCall) = answer(call, { PayloadBuilder.fcmTokenPayload(it) }, pluginHelper::passPushToken)

    /** Options: payload, the push message's data. */
    @PluginMethod
    fun passFcmPushPayload(call: PluginCall) = answer(call, { PayloadBuilder.fcmPushPayload(it) }, pluginHelper::passPushPayload)

    /** Options: count. */
    @PluginMethod
    fun updatePushPermissionRequestCount(call: PluginCall) = answer(call, { PayloadBuilder.pushOptinPayload(it) }, pluginHelper::updatePushPermissionRequestCount)

    /** Options: state, true to stop data tracking. */
    @PluginMethod
    fun optOutDataTracking(call: PluginCall) = answer(call, { PayloadBuilder.dataStatePayload(it, call.getBoolean("state")!!) }, pluginHelper::optOutTracking)

    @PluginMethod
    fun enableDeviceIdTracking(call: PluginCall) = answer(call, { PayloadBuilder.deviceIdTrackingPayload(it, true) }, pluginHelper::updateTrackingStatus)

    @PluginMethod
    fun disableDeviceIdTracking(call: PluginCall) = answer(call, { PayloadBuilder.deviceIdTrackingPayload(it, false) }, pluginHelper::updateTrackingStatus)

    @PluginMethod
    fun enableAndroidIdTracking(call: PluginCall) = answer(call, { PayloadBuilder.androidIdTrackingPayload(it, true) }, pluginHelper::updateTrackingStatus)

    @PluginMethod
    fun disableAndroidIdTracking(call: PluginCall) = answer(call, { PayloadBuilder.androidIdTrackingPayload(it, false) }, pluginHelper::updateTrackingStatus)

    @PluginMethod
    fun enableAdIdTracking(call: PluginCall) = answer(call, { PayloadBuilder.adIdTrackingPayload(it, true) }, pluginHelper::updateTrackingStatus)

    @PluginMethod
    fun disableAdIdTracking(call: PluginCall) = answer(call, { PayloadBuilder.adIdTrackingPayload(it, false) }, pluginHelper::updateTrackingStatus)

    @PluginMethod
    fun enableSdk(call: PluginCall) = answer(call, { PayloadBuilder.sdkEnabledPayload(it, true) }, pluginHelper::storeFeatureStatus)

    @PluginMethod
    fun disableSdk(call: PluginCall) = answer(call, { PayloadBuilder.sdkEnabledPayload(it, false) }, pluginHelper::storeFeatureStatus)
}

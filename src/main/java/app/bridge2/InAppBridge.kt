/*
 * InAppBridge adapts one untyped delegate to the insets, retry and ad-event listener interfaces
 * and adds helpers for in-app events and JSON serialization. Every member casts delegate to the
 * type it needs at the moment it runs. So the constructor argument decides which members work, and
 * the rest throw ClassCastException. Only handleInApp catches its own failures.
 */
package app.bridge2

import ads.AdEventListener
import ads.KeyHolder
import android.view.View
import app.logging.InstanceLogger
import app.support.RetryListener
import campaign.EventPayload
import com.getcapacitor.JSObject
import emitter.SdkParams
import events.EventType
import json.JsonEncoder
import json.JsonEncoderContext
import layout.InsetsReceiver
import offerwall.sort.PendingRequest
import registry.ConcurrentRegistry
import response.ResponseValue
import ui.animation.InsetsListener
import ui.animation.InsetsSnapshot
import web.CommandChannel
import web.WebContainer
import java.io.IOException
import java.io.StringWriter

class InAppBridge(@JvmField val delegate: Any?) : InsetsListener, RetryListener, AdEventListener {

    constructor(onEvent: SdkParams) : this(onEvent as Any?)

    /**
     * Log calls and failures are all caught here, so callers never see an exception. If the map
     * has no name for INAPP_SELF_HANDLED_AVAILABLE, the method returns before anything is built or
     * sent.
     */
    fun handleInApp(payload: EventPayload) {
        try {
            InstanceLogger.print(message = { "Core_MoEInAppBridge emitter: payload=$payload" })

            val eventName = (DrawableLocals.values as Map<*, *>)[EventType.INAPP_SELF_HANDLED_AVAILABLE] as String? ?: return
            val json = com.bumptech.glide.d_2.C(com.facebook.appevents.g_2.P(payload.meta, payload.data))

            // The inner try logs a failing SdkParams callback with its own message, so it can be
            // told apart from a failure while preparing the JSON.
            try {
                InstanceLogger.print(message = { "Moe_MoEInAppBridge: calling back $eventName for payload=$json" })
                (delegate as SdkParams).invoke(eventName, JSObject.fromJSONObject(json))
            } catch (t: Throwable) {
                InstanceLogger.print(1, t, message = { "Moe_MoEInAppBridge: emitter callback" })
            }
        } catch (t: Throwable) {
            InstanceLogger.print(1, t, message = { "Moe_MoEInAppBridge: emitter" })
        }
    }

    /**
     * The delegate must be a JsonEncoder; its encoders and null-handling flag are copied into a
     * fresh context for this call. Nothing written is kept between calls.
     */
    fun serialize(value: Any?): String {
        val stringWriter = StringWriter()
        try {
            val encoder = delegate as JsonEncoder
            val context = JsonEncoderContext(
                stringWriter,
                encoder.objectEncoders,
                encoder.valueEncoders,
                encoder.fallbackEncoder,
                encoder.ignoreNullValues
            )
            // finish must follow add, and the flush makes sure all output is in stringWriter
            // before toString reads it.
            context.add(value)
            context.finish()
            context.writer.flush()
        } catch (_: IOException) {
            // writing into a StringWriter does not fail
        }
        return stringWriter.toString()
    }

    override fun onRetry() {
        ((delegate as WebContainer).channel() as CommandChannel).send("reload")
    }

    override fun onApplyInsets(view: View, windowInsets: InsetsSnapshot): InsetsSnapshot {
        // The insets go to the InsetsReceiver delegate, and CONSUMED is returned whatever the
        // delegate does with them.
        val insets = windowInsets.impl.getInsets(143)
        (delegate as InsetsReceiver).applyInsets(insets)
        return InsetsSnapshot.CONSUMED
    }

    /**
     * The result is stored in the owner's registry under the source's key; put replaces any
     * earlier entry for that key.
     */
    override fun onAdLoaded() {
        val request = delegate as PendingRequest
        (request.owner as ConcurrentRegistry).entries.put((request.source as KeyHolder).key, request.result as ResponseValue)
    }
}

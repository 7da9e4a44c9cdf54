/*
 * Builds either a log record or a text line from the event map, depending on which constructor
 * made it. The map-only constructor selects mode 0, which serializes the map with a map serializer
 * and wraps the result in a LogData tagged "PushPayload". The handler constructor selects mode 1,
 * which returns a fixed text with the map embedded.
 */
package notification

import app.inapp2.TriggeredInAppHandler
import json.ValueSerializer
import kotlin.collections.y_2
import kotlin.jvm.internal.k0_2
import app.logging.LogUtils
import logging.LogData
import startup.AppStartupHelper

class EvaluationLogSupplier private constructor(
    private val mode: Int,
    private val eventMap: Map<*, *>
) : Function0<Any> {

    constructor(eventMap: Map<*, *>) : this(0, eventMap)

    /**
     * The handler argument is not stored; it only selects mode 1.
     */
    constructor(handler: TriggeredInAppHandler, eventMap: Map<*, *>) : this(1, eventMap)

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val stringCompanion = k0_2.a
                AppStartupHelper.serializerFor(stringCompanion)
                val serializedString = LogUtils.serializeMap(
                    AppStartupHelper.mapSerializerFor(ValueSerializer),
                    eventMap
                )
                y_2.b(LogData("PushPayload", serializedString))
            }
            else -> "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : $eventMap"
        }
    }
}

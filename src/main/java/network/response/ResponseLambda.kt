/*
 * Builds a log entry for a network response: kind 0 serializes data with ResponseSuccess's
 * serializer under that label, any other kind with ResponseFailure's, and returns y_2.b applied to
 * the LogData.
 */
package network.response

import app.logging.LogUtils
import authority.NetworkResponse
import authority.ResponseFailure
import authority.ResponseSuccess
import kotlin.collections.y_2
import logging.LogData

internal class ResponseLambda(val data: NetworkResponse, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> y_2.b(LogData("ResponseSuccess", LogUtils.serialize(ResponseSuccess.serializer(), data)))
            else -> y_2.b(LogData("ResponseFailure", LogUtils.serialize(ResponseFailure.serializer(), data)))
        }
    }
}

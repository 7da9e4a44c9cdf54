package billing

import app.billing.ResponseResult
import co.telrenix.plugins.billing.BillingPlugin

abstract class PluginCallBase constructor(val plugin: BillingPlugin) {
    companion object {
        @JvmStatic
        fun buildResult(responseCode: Int, debugMessage: String?): ResponseResult {
            val builder = ResponseResult.createEmpty()
            builder.responseCode = responseCode
            // A null debugMessage is replaced with "no message", so the built result always
            // carries some text.
            builder.debugMessage = debugMessage ?: "no message"
            return builder.build()
        }

        @JvmStatic
        fun buildErrorResult(call: PluginCallBase, responseCode: Int): ResponseResult {
            return buildResult(responseCode, null)
        }
    }
}

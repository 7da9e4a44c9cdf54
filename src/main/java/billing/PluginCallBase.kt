/*
 * Subclasses supply the connection flag and the store operations, and report through listeners.
 * The companion builds the ResponseResult that is passed to those listeners.
 */
package billing

import app.billing.ResponseResult
import co.telrenix.plugins.billing.BillingPlugin
import com.android.billingclient.api.Purchase
import com.getcapacitor.JSObject
import consume.ConsumeRequest
import purchases.QueryPurchasesRequest

/**
 * The billing plug-in's link to one store: connects to it, then lists products, buys, consumes and
 * restores purchases, each answer reaching the listener with a ResponseResult (code 0 is success).
 */
abstract class PluginCallBase constructor(val plugin: BillingPlugin) {
    abstract val isConnected: Boolean

    abstract fun startSetup(listener: (ResponseResult) -> Unit)

    abstract fun buy(productId: String, productType: String, userKey: String, listener: (ResponseResult, List<Purchase>) -> Unit)

    abstract fun consume(params: ConsumeRequest, listener: (ResponseResult, String?) -> Unit)

    abstract fun getProducts(productIds: List<String>, productType: String, listener: (ResponseResult, JSObject) -> Unit)

    abstract fun restorePurchases(params: QueryPurchasesRequest, listener: (ResponseResult, List<Purchase>) -> Unit)

    companion object {
        @JvmStatic
        fun buildResult(responseCode: Int, debugMessage: String?): ResponseResult {
            val builder = ResponseResult.createEmpty()
            builder.responseCode = responseCode
            builder.debugMessage = debugMessage ?: "no message"
            return builder.build()
        }

        @JvmStatic
        fun buildErrorResult(call: PluginCallBase, responseCode: Int): ResponseResult {
            return buildResult(responseCode, null)
        }
    }
}

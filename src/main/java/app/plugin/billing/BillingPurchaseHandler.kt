/*
 * Connects the Capacitor billing plugin to the store's purchase client and turns store results
 * into ResponseResult callbacks. startSetup must run first, because the other calls reach
 * purchaseClient through !! and throw when it is null. A purchase started by buy ends in
 * onPurchasesUpdated, which uses the listener saved by buy. Both paths go through handlePurchases,
 * which converts PurchaseData into Purchase objects. Codes 10 and 11 go through
 * handleConnectionResult, which may show a sign-in dialog or start the store's update flow.
 */
package app.plugin.billing

import app.bridge.ForwardingFunction
import app.dispatch2.DialogClickListener
import billing.PluginCallBase

import android.app.AlertDialog

import co.vellezo.offerwall.data.source.DataSourceCallback
import co.telrenix.plugins.billing.BillingPlugin

import app.billing.ResponseResult
import com.android.billingclient.api.Purchase
import com.applovin.mediation.adapters.c_2
import com.gaa.sdk.iap.ConsumeParams
import com.gaa.sdk.iap.IapResult
import com.gaa.sdk.iap.ProductDetailsParams
import com.gaa.sdk.iap.PurchaseClient
import com.gaa.sdk.iap.PurchaseClientStateListener
import com.gaa.sdk.iap.PurchaseData
import com.gaa.sdk.iap.PurchaseFlowParams
import com.gaa.sdk.iap.PurchasesUpdatedListener
import com.getcapacitor.JSObject
import consume.ConsumeRequest
import purchases.QueryPurchasesRequest

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class BillingPurchaseHandler(plugin: BillingPlugin) : PluginCallBase(plugin), PurchasesUpdatedListener {
    var purchaseClient: PurchaseClient? = null
    var connected: Boolean = false
    var purchaseListener: c_2? = null

    override val isConnected: Boolean
        get() = connected

    /**
     * Connects to the store. A store that first needs the user to sign in (10) or the store app to
     * be updated (11) goes through handleConnectionResult; any other answer reaches the listener.
     */
    override fun startSetup(listener: (ResponseResult) -> Unit) {
        val client = PurchaseClient.newBuilder(plugin.getContext()).setListener(this).build()
        purchaseClient = client
        client.startConnection(object : PurchaseClientStateListener {
            override fun onSetupFinished(iapResult: IapResult) {
                // connected follows isSuccess whatever branch runs below, and
                // onServiceDisconnected clears it again.
                connected = iapResult.isSuccess
                when (iapResult.responseCode) {
                    10, 11 -> handleConnectionResult(iapResult, listener)
                    else -> listener(PluginCallBase.buildResult(iapResult.responseCode, iapResult.message))
                }
            }

            override fun onServiceDisconnected() {
                connected = false
            }
        })
    }

    /**
     * Starts the store's purchase flow; its end reaches listener through onPurchasesUpdated. A flow
     * that can't start ends at once the same way.
     */
    override fun buy(productId: String, productType: String, userKey: String, listener: (ResponseResult, List<Purchase>) -> Unit) {
        // The wrapper is stored before the flow launches, so a result arriving through
        // onPurchasesUpdated finds it. Each buy replaces the previous one.
        val callback = c_2(listener)
        purchaseListener = callback
        val params = PurchaseFlowParams.newBuilder().setProductId(productId).setProductType(productType)
            .setDeveloperPayload(userKey).build()
        val result = purchaseClient!!.launchPurchaseFlow(plugin.getActivity(), params)
        if (result.isFailure) {
            // A failed launch takes the failure branch of handlePurchases: the listener gets the
            // code, the message and an empty list.
            handlePurchases(callback, result, null)
        }
    }

    override fun consume(params: ConsumeRequest, listener: (ResponseResult, String?) -> Unit) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(params.purchaseToken).build()
        // The token reported back is the one from the request, not the callback's second argument.
        purchaseClient!!.consumeAsync(consumeParams) { iapResult, _ ->
            listener(PluginCallBase.buildResult(iapResult.responseCode, iapResult.message), params.purchaseToken)
        }
    }

    /**
     * On success, sends code 0 with the product list; a failure goes through handleConnectionResult
     * with an empty object.
     */
    override fun getProducts(productIds: List<String>, productType: String, listener: (ResponseResult, JSObject) -> Unit) {
        val params = ProductDetailsParams.newBuilder().setProductIdList(productIds).setProductType(productType).build()
        purchaseClient!!.queryProductDetailsAsync(params) { iapResult, list ->
            if (iapResult.isSuccess) {
                // priceAsDecimal carries the raw priceAmountMicros value without conversion.
                val products = list?.map { detail ->
                    JSObject().put("productId", detail.productId).put("title", detail.title)
                        .put("priceAsDecimal", detail.priceAmountMicros).put("price", detail.price)
                        .put("type", detail.type).put("currency", detail.priceCurrencyCode)
                }
                val msg = JSObject()
                msg.put("products", JSONArray(products))
                // The code is forced to 0 rather than copied from iapResult.
                listener(PluginCallBase.buildResult(0, iapResult.message), msg)
            } else {
                handleConnectionResult(iapResult) { result: ResponseResult -> listener(result, JSObject()) }
            }
        }
    }

    override fun restorePurchases(params: QueryPurchasesRequest, listener: (ResponseResult, List<Purchase>) -> Unit) {
        purchaseClient!!.queryPurchasesAsync(params.productType) { iapResult, purchases ->
            handlePurchases(c_2(listener), iapResult, purchases)
        }
    }

    /**
     * The function is cast unchecked to take and return Any?. Code 10 leads to the sign-in dialog
     * and code 11 to the update flow, each with the function wrapped in a ForwardingFunction. For
     * any other code, the function is not invoked here.
     */
    fun handleConnectionResult(result: IapResult, function: Function1<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val forward = function as (Any?) -> Any?
        if (result.isFailure) {
            val message = result.getMessage()
            plugin.getLogTag()
        }
        val responseCode = result.getResponseCode()
        if (responseCode != 10) {
            if (responseCode == 11) {
                launchUpdateFlow(ForwardingFunction(forward, 1))
            }
        } else {
                showLoginRequiredDialog(ForwardingFunction(forward, 2))
            }
    }

    fun launchUpdateFlow(function: Function1<*, *>) {
        val plugin = this.plugin
        plugin.getLogTag()
        val client: PurchaseClient? = this.purchaseClient
        // When purchaseClient is null, no flow starts and the function is not reached.
        client?.launchUpdateOrInstallFlow(
            plugin.getActivity(),
            DataSourceCallback(function, this, 17)
        )
    }

    fun showLoginRequiredDialog(function: Function1<*, *>) {
        val builder = AlertDialog.Builder(plugin.getActivity())
        builder.setMessage(
            "\uc6d0\uc2a4\ud1a0\uc5b4 \ub85c\uadf8\uc778 \ud6c4 \uad6c\ub9e4\uac00 \uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ub85c\uadf8\uc778\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?"
        )
        // The positive button uses DialogClickHandler kind 0, which starts the sign-in flow with
        // the same function.
        builder.setPositiveButton("\ud655\uc778", DialogClickHandler(0, this, function))
        var builder2 = builder.setNegativeButton("\ucde8\uc18c", DialogClickListener(this, 2))
        // The dialog can't be dismissed with back or an outside touch, so one of the two buttons
        // must be chosen.
        builder2.setCancelable(false)
        builder2.show()
    }

    override fun onPurchasesUpdated(result: IapResult, purchases: List<PurchaseData?>?) {
        val listener = purchaseListener
        if (listener != null) {
            // A result arriving when no buy has stored a listener is dropped.
            handlePurchases(listener, result, purchases)
        }
    }

    fun handlePurchases(purchaseListener: Function2<Any?, Any?, Any?>, result: IapResult, purchases: List<Any?>?) {
        if (result.isSuccess) {
            var buildResult = PluginCallBase.buildResult(0, null)
            // A null list on success is treated as empty, so the listener gets code 0 and no
            // purchases.
            val values = purchases ?: emptyList()
            val arrayList = ArrayList<Purchase>(values.size)

            for (pData in values) {
                // Every element must be a PurchaseData, or the cast throws.
                val purchaseToken = (pData as PurchaseData).purchaseToken
                var purchase: Purchase
                // When the token is null or empty, the JSON is copied with "token" set to
                // purchaseId. For example, a token of "" and a purchaseId of p1 give JSON whose
                // token is p1.
                if (purchaseToken != null && purchaseToken.length != 0) {
                    purchase = Purchase(pData.originalJson, pData.signature)
                } else {
                    val jSONObject = JSONObject(pData.originalJson)
                    jSONObject.put("token", pData.purchaseId)
                    purchase = Purchase(jSONObject.toString(), pData.signature)
                }
                arrayList.add(purchase)
            }

            purchaseListener.invoke(buildResult, arrayList)
            return
        }
        purchaseListener.invoke(
            PluginCallBase.buildResult(
                result.responseCode,
                result.message
            ), emptyList<Purchase>())
    }
}

package app.plugin.billing

import app.bridge.ForwardingFunction
import app.listener.ClickListener
import billing.PluginCallBase

import android.app.AlertDialog

import co.vellezo.offerwall.data.source.a_2
import co.telrenix.plugins.billing.BillingPlugin

import com.android.billingclient.api.Purchase
import com.applovin.mediation.adapters.c_2
import com.gaa.sdk.iap.IapResult
import com.gaa.sdk.iap.PurchaseClient
import com.gaa.sdk.iap.PurchaseData
import com.gaa.sdk.iap.PurchasesUpdatedListener

import java.util.ArrayList

import org.json.JSONObject

class BillingPurchaseHandler(plugin: BillingPlugin) : PluginCallBase(plugin), PurchasesUpdatedListener {
    var purchaseClient: PurchaseClient? = null
    var connected: Boolean = false
    var purchaseListener: c_2? = null

    fun handleConnectionResult(result: IapResult, function: Function1<*, *>) {
        if (result.isFailure) {
            val message = result.getMessage()
            plugin.getLogTag()
        }
        // Code 10 shows the login dialog and code 11 starts the update or install flow. Any other
        // code, success included, does nothing here, and function is not passed on.
        val responseCode = result.getResponseCode()
        if (responseCode != 10) {
            if (responseCode == 11) {
                launchUpdateFlow(ForwardingFunction(function, 1))
            }
        } else {
                showLoginRequiredDialog(ForwardingFunction(function, 2))
            }
    }

    fun launchUpdateFlow(function: Function1<*, *>) {
        val plugin = this.plugin
        plugin.getLogTag()
        val client: PurchaseClient? = this.purchaseClient
        // With no purchase client set, no flow starts and function is never called.
        client?.launchUpdateOrInstallFlow(
            plugin.getActivity(),
            a_2(function, this, 17)
        )
    }

    fun showLoginRequiredDialog(function: Function1<*, *>) {
        val builder = AlertDialog.Builder(plugin.getActivity())
        builder.setMessage(
            "\uc6d0\uc2a4\ud1a0\uc5b4 \ub85c\uadf8\uc778 \ud6c4 \uad6c\ub9e4\uac00 \uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ub85c\uadf8\uc778\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?"
        )
        // The confirm button passes the callback to DialogClickHandler kind 0. Because the dialog
        // is not cancelable, it closes only through its buttons.
        builder.setPositiveButton("\ud655\uc778", DialogClickHandler(0, this, function))
        var builder2 = builder.setNegativeButton("\ucde8\uc18c", ClickListener(this,2))
        builder2.setCancelable(false)
        builder2.show()
    }

    override fun onPurchasesUpdated(result: IapResult, purchases: List<PurchaseData?>?) {
        // Purchase updates that arrive before purchaseListener is set are dropped.
        val listener = purchaseListener
        if (listener != null) {
            handlePurchases(listener, result, purchases)
        }
    }

    fun handlePurchases(purchaseListener: Function2<Any?, Any?, Any?>, result: IapResult, purchases: List<Any?>?) {
        if (result.isSuccess) {
            // A successful update reports code 0 with no message.
            var buildResult = PluginCallBase.buildResult(0, null)
            // A null purchase list is treated as empty, so the listener always receives a list.
            val values = purchases ?: emptyList()
            val arrayList = ArrayList<Purchase>(values.size)

            for (pData in values) {
                // Each element must be a PurchaseData; anything else throws ClassCastException.
                val purchaseToken = (pData as PurchaseData).purchaseToken
                var purchase: Purchase
                // With a null or empty token, a "token" field holding purchaseId is added to the
                // JSON before the Purchase is built.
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
        // On failure, the listener gets the response code and message together with an empty list.
        purchaseListener.invoke(
            PluginCallBase.buildResult(
                result.responseCode,
                result.message
            ), emptyList<Purchase>())
    }
}

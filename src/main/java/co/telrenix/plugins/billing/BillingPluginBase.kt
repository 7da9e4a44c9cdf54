/*
 * Exposes billing operations to a Capacitor web layer and routes each one through a single
 * PluginCallBase helper that is connected on demand. The buy, consume, getProducts and
 * restorePurchases calls go through withHelper. It reuses the cached helper while that helper
 * reports a connection, and otherwise builds one with initializeHelper and runs startSetup before
 * the work. Helper callbacks treat response code 0 as success and copy Purchase fields into JSON
 * for the caller. On failure they record an exception through Reporter before rejecting.
 * Subclasses choose the store and the helper, while the remaining methods answer with fixed values
 * or detect the store from the installing package.
 */
package co.telrenix.plugins.billing

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.a0_2
import billing.PluginCallBase
import com.android.billingclient.api.Purchase
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import consume.ConsumeRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import purchases.QueryPurchasesRequest
import reporting.Reporter
import app.billing.ResponseResult
import store.Store

abstract class BillingPluginBase : Plugin() {
    /**
     * The store reported by store() and passed into every failure report.
     */
    abstract val store: Store
    /**
     * Called again for each setup attempt, so every call should yield a helper that startSetup can
     * connect.
     */
    abstract fun initializeHelper(): PluginCallBase

    /**
     * Set only after a successful setup and cleared when a setup fails; initialized() decides
     * whether it is reused.
     */
    private var iabHelper: PluginCallBase? = null

    public override fun getLogTag(): String {
        return super.getLogTag()
    }

    @PluginMethod
    fun appLocale(call: PluginCall) {
        val data = JSObject()
        // The language is fixed; no device setting is consulted.
        data.put("lang", "ko")
        call.resolve(data)
    }

    @PluginMethod
    fun country(call: PluginCall) {
        val data = JSObject()
        // The country code is fixed in the same way.
        data.put("code", "kr")
        call.resolve(data)
    }

    @PluginMethod
    fun buy(call: PluginCall) {
        getLogTag()
        withHelper(call) { buyWithHelper(call, this, it) }
    }

    @Throws(JSONException::class)
    @PluginMethod
    fun consume(call: PluginCall) {
        getLogTag()
        call.data.toString(2)
        withHelper(call) { consumeWithHelper(call, this, it) }
    }

    @PluginMethod
    fun store(call: PluginCall) {
        val data = JSObject()
        // Resolves the enum name in lowercase, e.g. Store.ONESTORE gives "onestore".
        call.resolve(data.put("store", store.name.lowercase()))
    }

    @PluginMethod
    fun nativeStore(call: PluginCall) {
        // Answers exactly as store does.
        store(call)
    }

    @PluginMethod
    fun getProducts(call: PluginCall) {
        withHelper(call) { getProductsWithHelper(call, this, it) }
    }

    @PluginMethod
    fun subscribe(call: PluginCall) {
        call.reject("not implemented yet")
    }

    @PluginMethod
    fun getReceipt(call: PluginCall) {
        // Resolves with no data.
        call.resolve()
    }

    @PluginMethod
    fun completeTransactions(call: PluginCall) {
        call.resolve()
    }

    /**
     * Maps the package that installed this app to a Store, or to null when it is not recognised;
     * getInstallSourceInfo can throw NameNotFoundException, which is declared here.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getStoreByInstaller(): Store? {

        val installingAppContext = context.applicationContext
        // From Android R on, the package that initiated the install is used; older versions fall
        // back to getInstallerPackageName.
        val installPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val installSourceInfo = installingAppContext.packageManager.getInstallSourceInfo(
                installingAppContext.packageName
            )
            installSourceInfo.initiatingPackageName
        } else {
            installingAppContext.packageManager.getInstallerPackageName(installingAppContext.packageName)
        }

        // A null installer becomes an empty string and so falls through to null, as does any
        // unlisted package; the Play package maps to GOOGLE and every other listed installer maps
        // to ONESTORE.
        return when (installPackage ?: "") {
            "com.android.vending" -> Store.GOOGLE
            "com.android.ktpackageinstaller",
            "com.kt.olleh.storefront",
            "com.lguplus.installer",
            "com.kt.olleh.istore",
            "com.lguplus.appstore",
            "com.skt.skaf.Z0000TSEED",
            "com.kt.om.ktpackageinstaller",
            "com.skt.skaf.A000Z00040",
            "android.lgt.appstore" -> Store.ONESTORE
            else -> null
        }
    }

    @PluginMethod
    fun restorePurchases(call: PluginCall) {
        getLogTag()
        call.getString("type")
        withHelper(call) { restorePurchasesWithHelper(call, this, it) }
    }

    private fun withHelper(call: PluginCall, iabHelperAction: (PluginCallBase) -> Unit) {
        // The setup path finishes inside the startSetup callback, so the action may run after
        // withHelper has returned.
        execute {
            // A cached helper that has lost its connection is not reused; a new one is built and
            // set up instead.
            if (initialized()) {
                getLogTag()
                iabHelperAction(iabHelper!!)
                return@execute
            }
            // Connect a fresh helper first; it is kept only when the setup succeeds
            val helper = initializeHelper()
            helper.startSetup { result ->
                if (result.responseCode == 0) {
                    getLogTag()
                    // The helper is cached before the action runs, so later calls reuse it without
                    // another setup.
                    iabHelper = helper
                    iabHelperAction(helper)
                } else {
                    // On failure the action never runs. The cache is cleared so the next call
                    // retries setup, and the call is rejected with the debug message.
                    Reporter.getInstance().recordException(
                        a0_2(store, "startSetup", result.responseCode, result.debugMessage)
                    )
                    iabHelper = null
                    call.reject(result.debugMessage)
                }
            }
        }
    }

    fun handleOnPurchasesUpdated(result: ResponseResult, purchases: List<Purchase>?) {

    }

    public override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getLogTag()
    }

    fun initialized(): Boolean {
        // True only when a helper exists and it reports isConnected.
        return iabHelper != null && iabHelper!!.isConnected
    }

    companion object {
        private fun buyWithHelper(call: PluginCall, plugin: BillingPluginBase, helper: PluginCallBase) {
            // productId and userKey are required and !! throws when either is absent, while type
            // defaults to "inapp".
            val productId = call.getString("productId")!!
            val productType = call.getString("type", "inapp")!!
            val userKey = call.getString("userKey")!!
            plugin.getLogTag()
            helper.buy(productId, productType, userKey) { billingFlowResult, purchasesList ->
                if (billingFlowResult.responseCode == 0) {
                    // Only a purchased (state 1) entry for the requested product is returned
                    val purchase = purchasesList.firstOrNull {
                        // Only the first product of each Purchase is compared, e.g. products
                        // ["gem100","gem500"] match productId "gem100" but not "gem500".
                        it.products[0] == productId && it.purchaseState == 1
                    }
                    // When no matching purchased entry exists, the call resolves with null data
                    // instead of rejecting.
                    var data: JSObject? = null
                    if (purchase != null) {
                        data = JSObject()
                        data.put("orderId", purchase.orderId)
                        data.put("packageName", purchase.packageName)
                        data.put("productId", purchase.products[0])
                        data.put("purchaseTime", purchase.purchaseTime)
                        data.put("purchaseState", purchase.purchaseState)
                        data.put("purchaseToken", purchase.purchaseToken)
                        // transactionId carries the purchase token as well.
                        data.put("transactionId", purchase.purchaseToken)
                        data.put("signature", purchase.signature)
                        data.put("receipt", purchase.originalJson)
                    }
                    call.resolve(data)
                } else {
                    // The report names the operation with its arguments, e.g. "buy(gem100, inapp,
                    // u1)".
                    Reporter.getInstance().recordException(
                        a0_2(
                            plugin.store,
                            "buy($productId, $productType, $userKey)",
                            billingFlowResult.responseCode,
                            billingFlowResult.debugMessage
                        )
                    )
                    plugin.getLogTag()
                    call.reject(billingFlowResult.debugMessage)
                }
            }
        }

        private fun consumeWithHelper(call: PluginCall, plugin: BillingPluginBase, helper: PluginCallBase) {
            // The receipt must be present, and a receipt that is not valid JSON makes JSONObject
            // throw JSONException.
            val receipt = call.getString("receipt")!!
            // The signature must also be present, since !! throws when it is missing.
            call.getString("signature")!!
            val receiptJson = JSONObject(receipt)
            // "token" takes priority over "purchaseToken": for {"purchaseToken":"abc"} the inner
            // optString yields "abc", which the outer call returns as its default, while a receipt
            // holding both keys uses the token value.
            val purchaseToken = receiptJson.optString("token", receiptJson.optString("purchaseToken"))
                ?: throw IllegalArgumentException("Purchase token must be set")
            val consumeParams = ConsumeRequest()
            consumeParams.purchaseToken = purchaseToken
            helper.consume(consumeParams) { billingResult, _ ->
                plugin.getLogTag()
                // A failed consume is only reported; the call resolves either way, so the caller
                // receives the same empty result for success and failure.
                if (billingResult.responseCode != 0) {
                    Reporter.getInstance().recordException(
                        a0_2(plugin.store, "consume()", billingResult.responseCode, billingResult.debugMessage)
                    )
                }
                call.resolve()
            }
        }

        private fun getProductsWithHelper(call: PluginCall, plugin: BillingPluginBase, helper: PluginCallBase) {
            // productIds must be an array of strings, and type defaults to "inapp".
            val productIds = call.getArray("productIds").toList<String>()
            val productType = call.getString("type", "inapp")!!
            plugin.getLogTag()
            helper.getProducts(productIds, productType) { billingResult, resultObj ->
                plugin.getLogTag()
                if (billingResult.responseCode == 0) {
                    // The helper's resultObj is passed to the caller unchanged.
                    call.resolve(resultObj)
                } else {
                    plugin.getLogTag()
                    Reporter.getInstance().recordException(
                        a0_2(plugin.store, "getProducts", billingResult.responseCode, billingResult.debugMessage)
                    )
                    // The requested ids are logged next to the failure report to aid tracing.
                    Reporter.getInstance().log("products: $productIds")
                    call.reject(billingResult.debugMessage)
                }
            }
        }

        private fun restorePurchasesWithHelper(call: PluginCall, plugin: BillingPluginBase, helper: PluginCallBase) {
            plugin.getLogTag()
            call.getString("type", "inapp")!!
            val params = QueryPurchasesRequest()
            helper.restorePurchases(params) { billingResult, purchaseList ->
                if (billingResult.responseCode == 0) {
                    val data = JSObject()
                    // Only purchased (state 1) entries are restored
                    val purchases = purchaseList.filter { it.purchaseState == 1 }.map { purchase ->
                        val item = JSONObject()
                        item.put("orderId", purchase.orderId)
                        item.put("packageName", purchase.packageName)
                        item.put("productId", purchase.products[0])
                        item.put("purchaseTime", purchase.purchaseTime)
                        item.put("purchaseState", purchase.purchaseState)
                        item.put("purchaseToken", purchase.purchaseToken)
                        item.put("transactionId", purchase.purchaseToken)
                        item.put("signature", purchase.signature)
                        item.put("receipt", purchase.originalJson)
                        item
                    }
                    // put returns data itself, so result is that object holding a "purchases"
                    // array, which is empty when no entry is in state 1.
                    val result = data.put("purchases", JSONArray(purchases))
                    plugin.getLogTag()
                    result.toString(2)
                    call.resolve(result)
                } else {
                    plugin.getLogTag()
                    Reporter.getInstance().recordException(
                        a0_2(plugin.store, "restorePurchases()", billingResult.responseCode, billingResult.debugMessage)
                    )
                    // The call is rejected only after the failure has been reported.
                    call.reject(billingResult.debugMessage)
                }
            }
        }
    }
}

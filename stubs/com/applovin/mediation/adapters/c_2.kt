// Stands in for the billing plug-in's purchase callback (a function class of the app's that its build
// placed under this package): it hands a purchase flow's result and purchases on to the plug-in's listener.
package com.applovin.mediation.adapters

import app.billing.ResponseResult
import com.android.billingclient.api.Purchase

class c_2(private val listener: (ResponseResult, List<Purchase>) -> Unit) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?, purchases: Any?): Any? {
        listener(result as ResponseResult, purchases as List<Purchase>)
        return Unit
    }
}

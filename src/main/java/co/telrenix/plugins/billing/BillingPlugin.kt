/*
 * Binds the Capacitor plugin named "Billing" to Store.ONESTORE and supplies a
 * BillingPurchaseHandler built on this plugin as its helper.
 */
package co.telrenix.plugins.billing

import billing.PluginCallBase
import com.getcapacitor.annotation.CapacitorPlugin
import app.plugin.billing.BillingPurchaseHandler
import store.Store

@CapacitorPlugin(name = "Billing")
class BillingPlugin : BillingPluginBase() {
    override val store: Store = Store.ONESTORE

    override fun load() {
        getLogTag()
    }

    override fun initializeHelper(): PluginCallBase = BillingPurchaseHandler(this)

}

package billing

import app.task2.TaskRunner
import java.util.concurrent.ConcurrentHashMap

/**
 * The store's billing client reached by reflection: its class, its purchases query and the
 * listener interface the query answers through. The purchases found are kept by product type.
 */
class BillingClientWrapper(
    private val client: Any?,
    val billingClientClass: Class<*>,
    val listenerClass: Class<*>,
    val queryMethod: java.lang.reflect.Method
) : BillingWrapper {
    val purchases = ConcurrentHashMap<ProductType, List<*>>()

    val billingClient: Any?
        get() = client

    override fun queryPurchases(productType: ProductType, onDone: Runnable) {
        TaskRunner(this, productType, onDone, 6).run()
    }
}

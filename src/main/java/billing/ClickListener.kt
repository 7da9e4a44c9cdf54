package billing

import app.task2.TaskRunner
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The store's purchase-history query reached by reflection: the client, the query, the listener
 * interface it answers through and the params builder. The history found is kept.
 */
class ClickListener(
    private val client: Any?,
    val billingClientClass: Class<*>,
    val listenerClass: Class<*>,
    val queryMethod: Method,
    val paramsClass: Class<*>,
    val paramsBuilderClass: Class<*>,
    val newBuilderMethod: Method,
    val setProductTypeMethod: Method,
    val buildMethod: Method
) {
    val purchaseHistory = CopyOnWriteArrayList<Any?>()

    val billingClient: Any?
        get() = client

    /** Queries the purchase history of [productType] and runs [onDone] once it is in. */
    fun queryPurchaseHistory(productType: ProductType, onDone: Runnable) {
        TaskRunner(this, productType, onDone, 7).run()
    }
}

/*
 * Backs a reflective proxy of the purchases listener, storing each callback's list under the
 * product type before onDone runs.
 */
package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Answers the purchases listener: the purchases are kept by product type, then [onDone] runs. */
class WrapperListenerHandler(
    private val wrapper: BillingClientWrapper,
    private val productType: ProductType,
    private val onDone: Runnable
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, methodArgs: Array<out Any?>?): Any? {
        // Object's own methods run on this handler, so they never store purchases or run onDone.
        if (method.declaringClass == Any::class.java) {
            return method.invoke(this, *(methodArgs ?: emptyArray()))
        }
        // A missing or non-list last argument keeps the earlier purchases, yet onDone still runs.
        val purchases = methodArgs?.lastOrNull() as? List<*>
        if (purchases != null) {
            wrapper.purchases[productType] = purchases
        }
        onDone.run()
        return null
    }
}

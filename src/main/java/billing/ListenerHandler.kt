package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Answers the purchase-history listener: the records it is handed are kept on the wrapper, then
 * the completion runnable (the second of [args]) runs.
 */
class ListenerHandler(private val wrapper: ClickListener, private val args: Array<Any>) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, methodArgs: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return method.invoke(this, *(methodArgs ?: emptyArray()))
        }
        val records = methodArgs?.lastOrNull() as? List<*>
        if (records != null) {
            wrapper.purchaseHistory.addAll(records)
        }
        (args[1] as Runnable).run()
        return null
    }
}

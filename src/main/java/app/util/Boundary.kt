package app.util

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/** Crosses the WebView support boundary: an invocation handler seen through a boundary interface. */
object Boundary {
    /** Null for a null handler, else a proxy of [type] whose calls go to [handler]. */
    @JvmStatic
    fun <T> newProxy(type: Class<T>, handler: InvocationHandler?): T? =
        if (handler == null) null else type.cast(Proxy.newProxyInstance(Boundary::class.java.classLoader, arrayOf(type), handler))
}

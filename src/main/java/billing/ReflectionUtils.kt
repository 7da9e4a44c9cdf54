package billing

import java.lang.reflect.Method

/** Calls methods found by reflection; a missing method or a receiver of the wrong class gives null. */
object ReflectionUtils {
    @JvmStatic
    fun invokeMethod(method: Method?, clazz: Class<*>?, receiver: Any?, vararg args: Any?): Any? {
        if (method == null) {
            return null
        }
        if (receiver != null && clazz != null && !clazz.isInstance(receiver)) {
            return null
        }
        return method.invoke(receiver, *args)
    }
}

package utils

import java.util.Collections

/** Collections shared between threads. */
object CollectionUtils {
    @JvmStatic
    fun <T> createList(): MutableList<T> = Collections.synchronizedList(ArrayList())
}

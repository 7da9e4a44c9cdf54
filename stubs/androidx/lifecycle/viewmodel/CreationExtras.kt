// Stand-in for androidx.lifecycle.viewmodel.CreationExtras: the values a factory may read when it
// makes a view model (the owner's arguments, the view model's key), by typed key.
package androidx.lifecycle.viewmodel

abstract class CreationExtras {

    @JvmField
    internal val map: MutableMap<Key<*>, Any?> = LinkedHashMap()

    interface Key<T>

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = map[key] as T?

    object Empty : CreationExtras()
}

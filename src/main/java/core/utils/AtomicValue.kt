package core.utils

/** A value that threads read and set safely. */
class AtomicValue<T>(initial: T) {
    @Volatile
    var value: T = initial
        private set

    @Synchronized
    fun set(newValue: T) {
        value = newValue
    }
}

// Stands in for a coroutine state flow's internal update (kotlinx's updateState is internal): a
// value set when it still is the expected one, or always when none is expected.
package runtime

class StateCell<T>(initial: T) {
    @Volatile var value: T = initial
        private set

    @Synchronized
    fun updateState(expected: T?, new: T): Boolean {
        if (expected != null && value != expected) return false
        value = new
        return true
    }
}

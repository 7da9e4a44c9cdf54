// Stands in for the Compose runtime objects that a0.SwitchedFunction1's branches 11, 12, 14, 15, 23 and 24
// touch: an awaiter list under its lock (AwaiterList, e_2), a derived state (i0), a mutable state
// (MutableState), the recomposer with its lock, close cause and state (Recomposer, RecomposerState), a
// composition (Composition).
package k0

class AwaiterList {
    @JvmField val lock = Any()
    @JvmField val awaiters: MutableList<e_2> = ArrayList()
}

open class e_2

open class i0

class MutableState<T>(var value: T)

enum class RecomposerState { ShutDown, ShuttingDown, Inactive, Idle }

class Recomposer {
    @JvmField val stateLock = Any()
    @JvmField var closeCause: Throwable? = null
    @JvmField val state = State()

    class State {
        var value: Any? = RecomposerState.Idle
            private set

        /** Sets the state; [expected] is not checked. */
        fun set(expected: Any?, update: Any?) {
            value = update
        }
    }
}

class Composition {
    val recorded = ArrayList<Any?>()

    fun record(value: Any?) {
        recorded.add(value)
    }
}

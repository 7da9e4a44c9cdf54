// Stands in for the Compose runtime objects that a0.SwitchedFunction1's branches 11, 12, 14, 15, 23 and 24
// touch: an awaiter list under its lock (f_2, e_2), a derived state (i0), a mutable state
// (z0_2), the recomposer with its lock, close cause and state (o1_2, j1_2), a composition (c0_2).
package k0

class f_2 {
    @JvmField val b = Any()
    @JvmField val d: MutableList<e_2> = ArrayList()
}

open class e_2

open class i0

class z0_2<T>(var value: T)

enum class j1_2 { ShutDown, ShuttingDown, Inactive, Idle }

class o1_2 {
    @JvmField val d = Any()
    @JvmField var f: Throwable? = null
    @JvmField val o = State()

    class State {
        var value: Any? = j1_2.Idle
            private set

        /** Sets the state; [expected] is not checked. */
        fun i(expected: Any?, update: Any?) {
            value = update
        }
    }
}

class c0_2 {
    val recorded = ArrayList<Any?>()

    fun q(value: Any?) {
        recorded.add(value)
    }
}

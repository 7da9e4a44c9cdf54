// Stands in for a future's completer as a0.SwitchedFunction1's branch 6 settles it: a sets the result, b the
// failure; d marks it cancelled; the pending future is kept in b until then.
package i2

import java.util.concurrent.Future

class i_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Pending? = null
    @JvmField var c: Any? = null
    @JvmField var d: Boolean = false

    var result: Any? = null
        private set
    var error: Throwable? = null
        private set

    fun a(value: Any?): Boolean {
        result = value
        return true
    }

    fun b(failure: Throwable): Boolean {
        error = failure
        return true
    }

    class Pending(@JvmField val b: Future<*>)
}

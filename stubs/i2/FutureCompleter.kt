// Stands in for a future's completer as a0.SwitchedFunction1's branch 6 settles it: set sets the result,
// setException the failure; cancelled marks it cancelled; the pending future is kept in pending until then.
package i2

import java.util.concurrent.Future

class FutureCompleter {
    @JvmField var a: Any? = null
    @JvmField var pending: Pending? = null
    @JvmField var c: Any? = null
    @JvmField var cancelled: Boolean = false

    var result: Any? = null
        private set
    var error: Throwable? = null
        private set

    fun set(value: Any?): Boolean {
        result = value
        return true
    }

    fun setException(failure: Throwable): Boolean {
        error = failure
        return true
    }

    class Pending(@JvmField val future: Future<*>)
}

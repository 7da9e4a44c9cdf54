package app.inapp2

import k0.MutableState

/**
 * An action chosen by [kind]: 22 is a toggle's click, which flips the checked state [b] and
 * reports it handled.
 */
class MultiSupplier(private val kind: Int, private val a: Any?, private val b: Any?) : () -> Boolean {
    override fun invoke(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val state = b as MutableState<Any?>
        state.value = !(state.value as Boolean)
        return true
    }
}

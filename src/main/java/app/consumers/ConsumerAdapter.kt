package app.consumers

import io.reactivex.functions.Consumer

/**
 * Hands each value an Rx stream emits (or its error) to the function [target]; [kind] tells the
 * call sites apart.
 */
class ConsumerAdapter(val target: Any?, val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }
}

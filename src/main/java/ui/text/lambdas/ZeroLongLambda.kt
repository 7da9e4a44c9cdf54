/*
 * Zero-argument lambda that always returns 0L, whatever arity it is given.
 */
package ui.text.lambdas

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * A constant lambda: `() -> 0L`.
 */
class ZeroLongLambda(arity: Int) : Lambda<Long>(arity), Function0<Long> {
    override fun invoke(): Long = 0L
}

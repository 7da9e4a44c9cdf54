package co.vellezo.offerwall.data

import net.objecthunter.exp4j.operator.Operator

/**
 * Operators of ads' target-package expressions, where each {package} stands as 1.0 (installed)
 * or 0.0: "|" is "either", next to exp4j's own "*" for "both" and "1-x" for "not".
 */
object ExpressionOperators {
    @JvmField
    val targetOperator: Operator = object : Operator("|", 2, true, Operator.PRECEDENCE_ADDITION - 1) {
        override fun apply(vararg args: Double): Double = if (args[0] != 0.0 || args[1] != 0.0) 1.0 else 0.0
    }
}

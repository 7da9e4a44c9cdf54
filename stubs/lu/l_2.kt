// Stands in for a callback that waits on a listener list, as a0.SwitchedFunction1's branch 13 removes it.
package lu

fun interface l_2 {
    fun invoke(value: Any?)
}

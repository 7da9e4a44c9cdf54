// Stands in for a text field's value reader (f_2 over the field state i_2), as a0.SwitchedFunction1's branch 8
// hands it to the semantics.
package e0

open class i_2 {
    var text: String = ""
}

class f_2(private val state: i_2, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.text
}

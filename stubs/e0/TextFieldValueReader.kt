// Stands in for a text field's value reader (TextFieldValueReader over the field state
// TextFieldState), as a0.SwitchedFunction1's branch 8 hands it to the semantics.
package e0

open class TextFieldState {
    var text: String = ""
}

class TextFieldValueReader(private val state: TextFieldState, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.text
}

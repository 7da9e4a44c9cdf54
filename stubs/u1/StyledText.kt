// Stands in for Compose's styled text, as a0.SwitchedFunction1's branch 8 sets it as a semantics text.
package u1

class StyledText(@JvmField val text: String) {
    override fun toString() = text
}

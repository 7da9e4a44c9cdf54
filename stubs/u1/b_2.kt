// Stands in for Compose's styled text, as a0.SwitchedFunction1's branch 8 sets it as a semantics text.
package u1

class b_2(@JvmField val text: String) {
    override fun toString() = text
}

// Stands in for Compose's list-to-text helper of its accessibility code (Compose UI is not served).
package strings

object StringLists {
    /** The items joined with ", ". */
    @JvmStatic
    fun join(items: List<*>): String = items.joinToString(", ")
}

package text.trie

/**
 * A node of a character tree: its character, the exact matches ending here
 * and its child nodes.
 */
class TrieNode(
    val character: Char,
    val exact: List<Any>,
    val children: ArrayList<TrieNode>,
) {
    /**
     * A lookup table for all possible 8-bit characters.
     * Holds the child for that character if exactly one child has it, else null.
     */
    private val lookup: Array<TrieNode?> =
        Array(256) { index ->
            children.filter { it.character.code == index }.let {
                // Codes above 255 and characters shared by several children get no slot and stay
                // null.
                if (it.size == 1) it[0] else null
            }
        }

}

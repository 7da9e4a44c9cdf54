// Stands in for emoji2's metadata tree node (obfuscated s_2; androidx.emoji2, not served): a trie of
// emoji code points, each path ending at the emoji it spells.
package androidx.emoji2.text

class MetadataNode(capacity: Int) {
    private val children = HashMap<Int, MetadataNode>(capacity)

    /** The emoji whose code points end at this node. */
    var emoji: TypefaceEmojiRasterizer? = null
        private set

    /** Puts [emoji] under its code points [start]..[end] (field 16 of its item holds them). */
    fun put(emoji: TypefaceEmojiRasterizer, start: Int, end: Int) {
        val codepoint = emoji.getMetadataItem().vectorInt(16, start)
        val child = children.getOrPut(codepoint) { MetadataNode(1) }
        if (end > start) {
            child.put(emoji, start + 1, end)
        } else {
            child.emoji = emoji
        }
    }
}

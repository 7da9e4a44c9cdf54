// Stands in for emoji2's emoji metadata (obfuscated o_2; androidx.emoji2, not served): the emoji
// at an index of its repository's metadata list (the repository's public field `primary`).
package androidx.emoji2.text

import emoji.MetadataList

class o_2(@JvmField val repo: Any, @JvmField val index: Int) {
    /** The emoji's metadata item: the list's item at [index] (field 6 holds the items). */
    fun b(): MetadataList = (repo.javaClass.getField("primary").get(repo) as MetadataList).vectorTable(6, index)
}

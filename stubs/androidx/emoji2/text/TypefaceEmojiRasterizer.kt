// Stands in for emoji2's emoji metadata (TypefaceEmojiRasterizer; androidx.emoji2, not served): the emoji
// at an index of its repository's metadata list (the repository's `primary`).
package androidx.emoji2.text

import app.holder.StorageManager
import emoji.MetadataList

class TypefaceEmojiRasterizer(@JvmField val repo: StorageManager, @JvmField val index: Int) {
    /** The emoji's metadata item: the list's item at [index] (field 6 holds the items). */
    fun getMetadataItem(): MetadataList = (repo.primary as MetadataList).vectorTable(6, index)
}

// Stands in for EmojiCompat's font loader (obfuscated; androidx is not served): it finds the font
// for its request retrieveFontInfo() in context, tells callback under lock, and cleanUp() lets go
// of what the load held.
package androidx.emoji2.text

import android.content.Context
import androidx.core.provider.FontsContractCompat
import emojidata.EmojiMetadata

class FontRequestMetadataLoader(@JvmField val context: Context, private val fontRequest: () -> FontsContractCompat.FontInfo) {
    /** What the load's result is told to. */
    interface Callback {
        fun onLoaded(metadata: EmojiMetadata)
        fun onFailed(throwable: Throwable?)
    }

    @JvmField val lock = Any()
    @JvmField var callback: Callback? = null

    /** The font found for the request. */
    fun retrieveFontInfo(): FontsContractCompat.FontInfo = fontRequest()

    /** The load is over: the callback is let go. */
    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}

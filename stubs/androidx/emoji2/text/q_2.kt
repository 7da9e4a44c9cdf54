// Stands in for EmojiCompat's font loader (obfuscated; androidx is not served): a finds the font
// for its request c() in context a, tells callback h under lock d, and b() lets go of what the
// load held.
package androidx.emoji2.text

import android.content.Context
import androidx.core.provider.FontsContractCompat
import emojidata.EmojiMetadata

class q_2(@JvmField val a: Context, private val fontRequest: () -> FontsContractCompat.FontInfo) {
    /** What the load's result is told to. */
    interface Callback {
        fun onLoaded(metadata: EmojiMetadata)
        fun onFailed(throwable: Throwable?)
    }

    @JvmField val d = Any()
    @JvmField var h: Callback? = null

    /** The font found for the request. */
    fun c(): FontsContractCompat.FontInfo = fontRequest()

    /** The load is over: the callback is let go. */
    fun b() {
        synchronized(d) { h = null }
    }
}

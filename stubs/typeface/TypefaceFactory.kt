// Stands in for androidx.core's typeface maker (renamed; androidx is not served): a typeface from
// the first font file found.
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat

object TypefaceFactory {
    val impl = Impl()

    class Impl {
        fun createFromFontInfo(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? {
            val font = fonts.firstOrNull { it.resultCode == 0 } ?: return null
            return try {
                context.contentResolver.openFileDescriptor(font.uri, "r")?.use { pfd ->
                    Typeface.Builder(pfd.fileDescriptor).setTtcIndex(font.ttcIndex).build()
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}

// Stands in for androidx.core's downloadable-font contract (androidx is not served): a font file
// found for a request, and the result code of finding it (0 found).
package androidx.core.provider

import android.net.Uri

object FontsContractCompat {
    class FontInfo(val uri: Uri, val ttcIndex: Int, val weight: Int, val italic: Boolean, val resultCode: Int)
}

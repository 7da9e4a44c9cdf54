// Stands in for ExoPlayer's MPEG-TS extractor (ExoPlayer is not served): the section readers by
// PID, the count of program map tables still expected and its mode (2: HLS).
package tsextract

import android.util.SparseArray

class TsExtractor(@JvmField val mode: Int) {
    @JvmField
    val readers = SparseArray<SectionReader>()

    @JvmField
    var remainingPmts = 0
}
